/*
 * Runs zzl$zzb directly against a zzl fragment on a Robolectric FragmentActivity and checks how it
 * handles a failed ConnectionResult. A started fragment with a resolvable result records it in
 * zzRa, zzRb and zzRc and starts the resolution's intent sender. A stopped fragment does nothing,
 * and a send that throws clears that state. A result with no resolution either shows the
 * recoverable-error dialog or is passed to zza. The test sits in the fragment's package so it can
 * read and override package-private members.
 */
package com.google.android.gms.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ZzlZzbTest
{
  private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
  /**
   * Error code 4 with a PendingIntent, so ConnectionResult's hasResolution is true.
   */
  private final ConnectionResult resolvable = new ConnectionResult(4, PendingIntent.getActivity(activity, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE));
  private ConnectionResult handed;
  private final zzl fragment;
  
  public ZzlZzbTest()
  {
    // Two fragments attached first make zzl the third entry in the activity's fragment list, and
    // the expected request code counts on that position.
    new Fragment(activity);
    new Fragment(activity);
    // The override records what reaches zza instead of clearing the state as zzl's own zza does,
    // so the last test can see which result was handed over.
    fragment = new zzl(activity)
    {
      void zza(int clientId, ConnectionResult result)
      {
        handed = result;
      }
    };
    // zzl$zzb is expected to act only on a started fragment; stoppedFragmentIgnoresTheFailure
    // turns this back off.
    fragment.mStarted = true;
  }
  
  @Test
  public void startedFragmentRecordsTheFailureAndStartsItsResolutionOnce()
  {
    // Client id 7 with a resolvable result: the failure is recorded and its intent sender is
    // started.
    new zzl$zzb(fragment, 7, resolvable).run();
    assertTrue(fragment.zzRa);
    assertEquals(7, fragment.zzRb);
    assertSame(resolvable, fragment.zzRc);
    // third fragment: (3 << 16) + 1
    assertEquals(196609, shadowOf(activity).getLastIntentSenderRequest().requestCode);
    // A second failure arriving while zzRa is still set is not taken up, so the recorded client id
    // stays 7.
    new zzl$zzb(fragment, 8, resolvable).run();
    assertEquals(7, fragment.zzRb);
  }
  
  @Test
  public void stoppedFragmentIgnoresTheFailure()
  {
    fragment.mStarted = false;
    new zzl$zzb(fragment, 7, resolvable).run();
    assertFalse(fragment.zzRa);
    assertNull(shadowOf(activity).getLastIntentSenderRequest());
  }
  
  @Test
  public void unsentResolutionGoesToZzlg()
  {
    // Sending the intent now throws SendIntentException, and the run is expected to clear the
    // state as zzlg does.
    shadowOf(activity).setThrowIntentSenderException(true);
    new zzl$zzb(fragment, 7, resolvable).run();
    assertFalse(fragment.zzRa);
    assertNull(fragment.zzRc);
  }
  
  @Test
  public void recoverableErrorShowsTheDialogAndOtherErrorsGoToZza()
  {
    // Code 2 has no resolution but is user-recoverable in GooglePlayServicesUtil, so a dialog
    // appears and zza is not called.
    new zzl$zzb(fragment, 7, new ConnectionResult(2, null)).run();
    assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    assertNull(handed);
    // Cleared by hand so that the next run is not skipped as a failure already in progress, as
    // happens in the first test.
    fragment.zzRa = false;
    // Code 8 has no resolution and is not among 1, 2, 3 and 9, so it is passed to zza.
    ConnectionResult unrecoverable = new ConnectionResult(8, null);
    new zzl$zzb(fragment, 7, unrecoverable).run();
    assertSame(unrecoverable, handed);
  }
}
