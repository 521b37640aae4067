// Stand-in for Play Services' GooglePlayServicesUtil: a plain alert stands in for its error dialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

public final class GooglePlayServicesUtil
{
  /** Service missing (1), update required (2), disabled (3) and invalid (9) can be mended by the user. */
  public static boolean isUserRecoverableError(int errorCode)
  {
    return (errorCode == 1) || (errorCode == 2) || (errorCode == 3) || (errorCode == 9);
  }
  
  public static boolean showErrorDialogFragment(int errorCode, Activity activity, Fragment fragment, int requestCode, DialogInterface.OnCancelListener cancelListener)
  {
    new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).setOnCancelListener(cancelListener).show();
    // Always true; the real method returns false when the code has no dialog.
    return true;
  }
}
