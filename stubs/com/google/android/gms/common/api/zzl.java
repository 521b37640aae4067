// Stand-in for Play Services' lifecycle fragment that posts zzl$zzb: the state that zzl$zzb reads
// and writes, and the two hand-offs that it calls. Both drop the failure being handled.
package com.google.android.gms.common.api;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class zzl
  extends Fragment
  implements DialogInterface.OnCancelListener
{
  boolean mStarted;
  boolean zzRa;
  int zzRb = -1;
  ConnectionResult zzRc;
  
  public zzl(FragmentActivity activity)
  {
    super(activity);
  }
  
  void zzlg()
  {
    zzRa = false;
    zzRb = -1;
    zzRc = null;
  }
  
  void zza(int clientId, ConnectionResult result)
  {
    zzlg();
  }
  
  public void onCancel(DialogInterface dialog)
  {
    zzlg();
  }
}
