/*
 * Main screen: it shows a title-less layout, loads a banner ad and two interstitials that share
 * one ad unit id, and gives three buttons a font from assets and their click listeners. Each
 * interstitial has its own listener and a package-visible load method that other classes can use
 * to request a new ad.
 */
package pixelate.themes.my.name.live.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class WallpaperActivity
  extends Activity
{
  InterstitialAd firstAd;
  InterstitialAd secondAd;
  Intent targetIntent;
  private Button settingsButton;
  private Button othersButton;
  /**
   * Created during field initialization, before onCreate runs, and attached to the wallpaper
   * button there.
   */
  private View.OnClickListener wallpaperClickListener = new WallpaperChooserClickListener(this);
  private Button wallpaperButton;
  
  /**
   * Loading starts before the listener is attached, and secondAd is set up the same way.
   */
  private void initFirstAd()
  {
    firstAd = new InterstitialAd(this);
    firstAd.setAdUnitId(getResources().getString(R.string.interstitialadunitid));
    loadFirstAd();
    firstAd.setAdListener(new WallpaperAdListener(this));
  }
  
  final void loadFirstAd()
  {
    firstAd.loadAd(new AdRequest.Builder().build());
  }
  
  private void initSecondAd()
  {
    secondAd = new InterstitialAd(this);
    secondAd.setAdUnitId(getResources().getString(R.string.interstitialadunitid));
    loadSecondAd();
    secondAd.setAdListener(new ChooserAdListener(this));
  }
  
  final void loadSecondAd()
  {
    secondAd.loadAd(new AdRequest.Builder().build());
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The title has to be dropped before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.main_layout);
    initFirstAd();
    initSecondAd();
    ((AdView)findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
    // A single Typeface, loaded once from assets, is shared by all three buttons.
    Typeface buttonTypeface = Typeface.createFromAsset(getAssets(), "Aaargh.ttf");
    wallpaperButton = findViewById(R.id.btnSetWallpaper);
    wallpaperButton.setTypeface(buttonTypeface);
    wallpaperButton.setOnClickListener(wallpaperClickListener);
    settingsButton = findViewById(R.id.btnSettings);
    settingsButton.setTypeface(buttonTypeface);
    settingsButton.setOnClickListener(new SettingsClickListener(this));
    othersButton = findViewById(R.id.btnOthers);
    othersButton.setTypeface(buttonTypeface);
    othersButton.setOnClickListener(new OtherAppsClickListener(this));
  }
}
