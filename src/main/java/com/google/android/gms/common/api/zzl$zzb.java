/*
 * Runnable that acts on a failed connection result for the fragment, but only when the fragment is
 * started and zzRa is not yet set. It sets zzRa, stores the client id and result in zzRb and zzRc,
 * and then takes one of three paths. It starts the result's own resolution intent, shows the Play
 * services error dialog for a user-recoverable code, or hands the failure to zza.
 */
package com.google.android.gms.common.api;

import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

class zzl$zzb
  implements Runnable
{
  final zzl fragment;
  private final int clientId;
  private final ConnectionResult result;
  
  public zzl$zzb(zzl fragment, int clientId, ConnectionResult result)
  {
    this.fragment = fragment;
    this.clientId = clientId;
    this.result = result;
  }
  
  public void run()
  {
    // Because zzRa is set before anything else, a second runnable that runs while a result is
    // pending does nothing.
    if (fragment.mStarted && !fragment.zzRa)
    {
      fragment.zzRa = true;
      fragment.zzRb = clientId;
      fragment.zzRc = result;
      if (result.hasResolution())
      {
        try
        {
          // fragment position (1-based) in the upper 16 bits, 1 in the lower bits
          int requestCode = (fragment.getActivity().getSupportFragmentManager().getFragments().indexOf(fragment) + 1 << 16) + 1;
          result.startResolutionForResult(fragment.getActivity(), requestCode);
        }
        catch (IntentSender.SendIntentException e)
        {
          fragment.zzlg();
        }
      }
      else if (GooglePlayServicesUtil.isUserRecoverableError(result.getErrorCode()))
      {
        // Request code 2 tells this dialog apart from the resolution request, whose lower bits are
        // 1.
        GooglePlayServicesUtil.showErrorDialogFragment(result.getErrorCode(), fragment.getActivity(), fragment, 2, fragment);
      }
      else
      {
        fragment.zza(clientId, result);
      }
    }
  }
}
