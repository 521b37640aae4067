/*
 * Robolectric checks of the settings activity, MyLiveWallpaperSetting. They cover the window and
 * banner, the list and gallery radio pair, a gallery pick followed through to the drawn wallpaper,
 * the two colour pickers, and the two link rows behind an interstitial. Preferences are driven
 * through the list view as taps would be. Results are read back from the activity's
 * SharedPreferences file, which the wallpaper engine also reads.
 */
package pixelate.themes.my.name.live.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.preference.CheckBoxPreference;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ListAdapter;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest
{
  /**
   * A fresh activity for each test; Robolectric also clears shared preferences between tests, so
   * every test starts from the defaults.
   */
  private final MyLiveWallpaperSetting settings = Robolectric.buildActivity(MyLiveWallpaperSetting.class).setup().get();
  /**
   * The same file that the preference manager is set to use; mode 0 is MODE_PRIVATE.
   */
  private final SharedPreferences prefs = settings.getSharedPreferences("livewallpapersettings", 0);
  
  /**
   * Finds the row whose adapter item is the preference and clicks it through the list view, so the
   * preference's own click handling and any click listener run as they would for a real tap; a key
   * with no row does nothing.
   */
  private void press(String key)
  {
    ListAdapter rows = settings.getPreferenceScreen().getRootAdapter();
    for (int i = 0; i < rows.getCount(); i++) {
      if (rows.getItem(i) == settings.findPreference(key)) {
        settings.getListView().performItemClick(null, i, 0);
      }
    }
  }
  
  /**
   * The key must name a CheckBoxPreference.
   */
  private boolean checked(String key)
  {
    return ((CheckBoxPreference)settings.findPreference(key)).isChecked();
  }
  
  @Test
  public void opensFullScreenOnItsFileWithTheBannerAndMakesTheFolder()
  {
    // FLAG_FULLSCREEN on the window hides the status bar.
    assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    assertEquals("livewallpapersettings", settings.getPreferenceManager().getSharedPreferencesName());
    // Row 0 of the preference list is the banner view.
    assertTrue(settings.getPreferenceScreen().getRootAdapter().getView(0, null, settings.getListView()) instanceof AdView);
    // The folder for the cropped gallery picture is created when the screen opens.
    assertTrue(new File(Environment.getExternalStorageDirectory(), "My Name Wallpaper").isDirectory());
  }
  
  @Test
  public void listAndGalleryActAsARadioPair()
  {
    press("enable_gallery");
    // Tapping the gallery checks it and unchecks the list.
    assertTrue(checked("enable_gallery"));
    assertFalse(checked("enable_list"));
    // A second tap does not toggle it off.
    press("enable_gallery");
    assertTrue(checked("enable_gallery"));
    press("enable_list");
    assertTrue(checked("enable_list"));
    assertFalse(checked("enable_gallery"));
    // The default is true, so reading false proves the unchecked state was written.
    assertFalse(prefs.getBoolean("enable_gallery", true));
  }
  
  @Test
  public void galleryPictureIsCroppedIntoTheFolderStoredAndDrawn() throws Exception
  {
    press("enable_gallery");
    // With the gallery on, this row starts the picker through ChooseGalleryClickListener.
    press("choose_gbg");
    ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
    assertEquals(1, request.requestCode);
    File cropped = new File(Environment.getExternalStorageDirectory(), "My Name Wallpaper/cropped.jpg");
    // The picker is told to write its crop straight into the folder.
    assertEquals(cropped.getPath(), ((android.net.Uri)request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    // No picker runs under Robolectric, so the test writes the cropped file itself from a bundled
    // drawable.
    Files.copy(Paths.get("src/main/res/drawable/b.png"), cropped.toPath());
    // Turned off first, so that the next assertion proves the result handler turns it back on.
    prefs.edit().putBoolean("enable_gallery", false).commit();
    // Delivers RESULT_OK for the recorded request, which reaches onActivityResult with request
    // code 1.
    shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, null);
    assertTrue(prefs.getBoolean("enable_gallery", false));
    String stored = prefs.getString("choose_gbg", null);
    // The stored value is the path of the cropped file.
    assertEquals(cropped, new File(stored));
    // A new engine decodes the stored path and draws it, and the shadow bitmap names the file it
    // came from.
    assertTrue(WallpaperTest.frame().getDescription().contains("Bitmap for file:" + stored));
  }
  
  @Test
  public void colorWheelPicksHueSaturationAndValueAndOkStoresIt()
  {
    press("text_color");
    AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
    HsvColorWheelView wheel = dialog.findViewById(1);
    // 400 px wide: wheel radius 116, value ring from 136 out, centre (200, 200).
    wheel.layout(0, 0, 400, 400);
    // The touch is 58 px right of centre, half of the 116 px radius, so it lands inside the disc;
    // the expected colour takes hue 180 and saturation 0.5 from this point.
    wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 258, 200, 0));
    // Dragging to x 350, 150 px out and so on the value ring's right side, sets value 0.5.
    wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 350, 200, 0));
    int picked = Color.HSVToColor(new float[] { 180, 0.5F, 0.5F });
    assertEquals(picked, wheel.getColor());
    // The left ring and the gap between the disc and the value ring change nothing.
    wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 200, 0));
    wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 326, 200, 0));
    assertEquals(picked, wheel.getColor());
    // Saving the state and restoring it into a new view keeps the colour.
    Parcelable saved = wheel.onSaveInstanceState();
    HsvColorWheelView restored = new HsvColorWheelView(settings);
    restored.onRestoreInstanceState(saved);
    assertEquals(picked, restored.getColor());
    // OK stores the wheel's colour. The dialog's button handling is posted to the main looper, so
    // the looper is idled before the preference is read.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(picked, prefs.getInt("text_color", 0));
  }
  
  @Test
  public void cancelKeepsTheOldColor()
  {
    press("shadow_color");
    AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
    HsvColorWheelView wheel = dialog.findViewById(1);
    // The wheel opens on the shadow colour's starting value.
    assertEquals(-54321, wheel.getColor());
    wheel.layout(0, 0, 400, 400);
    wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
    // Cancel follows a touch on the wheel, so the change must be dropped.
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Reading with the same default passes whether Cancel wrote nothing or wrote the old colour
    // back.
    assertEquals(-54321, prefs.getInt("shadow_color", -54321));
  }
  
  @Test
  public void privacyPolicyAndRateUsOpenWhenTheAdClosesOrDirectly()
  {
    // The loaded interstitial is shown and closes at once, and its close opens the privacy link.
    press("privacypolicy");
    Intent started = shadowOf(settings).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    assertEquals(settings.getString(R.string.privacypolicylink), started.getDataString());
    // A new ad was loaded after the close.
    assertTrue(settings.interstitialAd.isLoaded());
    // The market link for this app's package.
    String rateUs = "market://details?id=pixelate.themes.my.name.live.wallpaper";
    press("rateus");
    assertEquals(rateUs, shadowOf(settings).getNextStartedActivity().getDataString());
    // An ad that never loaded is not shown, so rate-us must open the same link directly.
    settings.interstitialAd = new InterstitialAd(settings);
    press("rateus");
    assertEquals(rateUs, shadowOf(settings).getNextStartedActivity().getDataString());
  }
}
