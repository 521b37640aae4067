package com.google.android.gms.common.api;

import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

class zzl$zzb
  implements Runnable
{
  final zzl zzRi;
  private final int zzRj;
  private final ConnectionResult zzRk;
  
  public zzl$zzb(zzl outer, int paramInt, ConnectionResult paramConnectionResult)
  {
    zzRi = outer;
    zzRj = paramInt;
    zzRk = paramConnectionResult;
  }
  
  public void run()
  {
    // Acts only while started and while zzRa is still false; setting zzRa first makes any later
    // posted copy return without doing anything.
    if ((zzRi.mStarted) && (!zzRi.zzRa))
    {
      zzRi.zzRa = true;
      zzRi.zzRb = zzRj;
      zzRi.zzRc = zzRk;
      if (zzRk.hasResolution())
      {
        try
        {
          // fragment position (1-based) in the upper 16 bits, 1 in the lower bits
          int requestCode = (zzRi.getActivity().getSupportFragmentManager().getFragments().indexOf(zzRi) + 1 << 16) + 1;
          // For example, fragment index 2 gives (3 << 16) + 1 = 196609, and index -1 gives 1.
          zzRk.startResolutionForResult(zzRi.getActivity(), requestCode);
        }
        catch (IntentSender.SendIntentException localSendIntentException)
        {
          // If the resolution intent cannot be sent, zzlg handles it instead.
          zzRi.zzlg();
        }
      }
      else if (GooglePlayServicesUtil.isUserRecoverableError(zzRk.getErrorCode()))
      {
        GooglePlayServicesUtil.showErrorDialogFragment(zzRk.getErrorCode(), zzRi.getActivity(), zzRi, 2, zzRi);
      }
      else
      {
        zzRi.zza(zzRj, zzRk);
      }
    }
  }
}
