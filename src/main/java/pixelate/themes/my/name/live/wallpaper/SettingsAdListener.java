/*
 * When the settings interstitial closes, this calls loadInterstitialAd, then opens whatever link a
 * preference click stored.
 */
package pixelate.themes.my.name.live.wallpaper;

import com.google.android.gms.ads.AdListener;

class SettingsAdListener extends AdListener
{
	final MyLiveWallpaperSetting settings;
	
	SettingsAdListener(MyLiveWallpaperSetting setting)
	{
		settings = setting;
	}
	
	@Override
	public void onAdClosed()
	{
		settings.loadInterstitialAd();
		settings.startActivity(settings.targetIntent);
	}

}
