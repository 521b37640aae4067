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

/**
 * Home screen with three styled buttons, a banner, and two interstitials that share one ad unit
 * id.
 */
public class WallpaperActivity
  extends Activity
{
  InterstitialAd firstAd;
  InterstitialAd secondAd;
  Intent targetIntent;
  private Button settingsButton;
  private Button othersButton;
  /**
   * Built during construction, before onCreate, and holds a reference to this activity.
   */
  private View.OnClickListener wallpaperClickListener = new WallpaperChooserClickListener(this);
  private Button wallpaperButton;
  
  private void initFirstAd()
  {
    firstAd = new InterstitialAd(this);
    firstAd.setAdUnitId(getResources().getString(R.string.interstitialadunitid));
    loadFirstAd();
    firstAd.setAdListener(new WallpaperAdListener(this));
  }
  
  final void loadFirstAd()
  {
    AdRequest localAdRequest = new AdRequest.Builder().build();
    firstAd.loadAd(localAdRequest);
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
    AdRequest localAdRequest = new AdRequest.Builder().build();
    secondAd.loadAd(localAdRequest);
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The title has to be dropped before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.main_layout);
    initFirstAd();
    initSecondAd();
    AdRequest localAdRequest = new AdRequest.Builder().build();
    ((AdView)findViewById(R.id.adView)).loadAd(localAdRequest);
    // One typeface is shared by all three buttons. A missing asset makes createFromAsset throw.
    Typeface buttonTypeface = Typeface.createFromAsset(getAssets(), "Aaargh.ttf");
    wallpaperButton = ((Button)findViewById(R.id.btnSetWallpaper));
    wallpaperButton.setTypeface(buttonTypeface);
    wallpaperButton.setOnClickListener(wallpaperClickListener);
    settingsButton = ((Button)findViewById(R.id.btnSettings));
    settingsButton.setTypeface(buttonTypeface);
    settingsButton.setOnClickListener(new SettingsClickListener(this));
    othersButton = ((Button)findViewById(R.id.btnOthers));
    othersButton.setTypeface(buttonTypeface);
    othersButton.setOnClickListener(new OtherAppsClickListener(this));
  }
}
