/*
 * Robolectric checks of the home activity, WallpaperActivity: its layout, the font of its three
 * buttons, and where each button leads. Each button's action runs behind an interstitial.
 * InterstitialAd's show here closes a loaded ad at once and unloads it, so the launch made by the
 * close listener is visible right after performClick. Checking isLoaded afterwards shows whether a
 * fresh ad was requested.
 */
package pixelate.themes.my.name.live.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Button;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest
{
  /**
   * JUnit makes a new test instance for each method, so every test gets its own freshly set-up
   * activity.
   */
  private final WallpaperActivity home = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
  private final ShadowActivity shadow = shadowOf(home);
  
  @Test
  public void opensWithoutTitleWithBannerAndThreeButtonsInAaargh()
  {
    // getActionBar is null, so the screen has no title bar.
    assertNull(home.getActionBar());
    assertTrue(home.findViewById(R.id.adView) instanceof com.google.android.gms.ads.AdView);
    for (int id : new int[] { R.id.btnSetWallpaper, R.id.btnSettings, R.id.btnOthers }) {
      // Robolectric's typeface shadow keeps the asset name that the font was created from.
      assertEquals("Aaargh.ttf", shadowOf(((Button)home.findViewById(id)).getTypeface()).getFontDescription().getFamilyName());
    }
  }
  
  @Test
  public void setWallpaperOpensThePreviewWhenTheAdClosesAndFinishes()
  {
    home.findViewById(R.id.btnSetWallpaper).performClick();
    // The live wallpaper preview is started for result; getNextStartedActivityForResult also takes
    // it off the queue.
    ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
    assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.getAction());
    // The preview is pointed at this app's MyLiveWallpaper service through the component extra.
    assertEquals(new ComponentName(home, MyLiveWallpaper.class), started.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    assertEquals(0, started.requestCode);
    // The home activity finishes itself after it opens the preview.
    assertTrue(home.isFinishing());
    // Showing the ad unloads it, so a loaded secondAd means a new one was requested after the ad
    // closed.
    assertTrue(home.secondAd.isLoaded());
  }
  
  @Test
  public void settingsOpensWhenTheAdCloses()
  {
    home.findViewById(R.id.btnSettings).performClick();
    assertEquals(MyLiveWallpaperSetting.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    // Likewise, firstAd was loaded again after it closed.
    assertTrue(home.firstAd.isLoaded());
  }
  
  @Test
  public void otherAppsOpensTheLinkWhenTheAdClosesOrDirectlyWithoutOne()
  {
    home.findViewById(R.id.btnOthers).performClick();
    Intent started = shadow.getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    // The link comes from the otherappslinktxt string resource.
    assertEquals(home.getString(R.string.otherappslinktxt), started.getDataString());
    // A new ad that was never loaded makes show do nothing, so the click must open the same link
    // without the ad.
    home.firstAd = new InterstitialAd(home);
    home.findViewById(R.id.btnOthers).performClick();
    assertEquals(started.getDataString(), shadow.getNextStartedActivity().getDataString());
  }
}
