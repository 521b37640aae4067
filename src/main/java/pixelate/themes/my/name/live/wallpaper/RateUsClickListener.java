/*
 * Preference click handler that stores a browsable view intent for the rate-us link in the
 * settings screen's targetIntent. It then shows the loaded interstitial, or opens the link
 * straight away.
 */
package pixelate.themes.my.name.live.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class RateUsClickListener implements Preference.OnPreferenceClickListener
{
	final MyLiveWallpaperSetting settings;
	
	RateUsClickListener(MyLiveWallpaperSetting setting)
	{
		settings = setting;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) 
	{
		settings.targetIntent =new Intent();  
		settings.targetIntent.setAction(Intent.ACTION_VIEW);
		settings.targetIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		settings.targetIntent.setData(Uri.parse(settings.getResources().getString(R.string.rateuslink))); 
		if(settings.interstitialAd.isLoaded())
			settings.interstitialAd.show();
		else
			settings.startActivity(settings.targetIntent);
		// Returning true marks the click as handled.
		return true;
	}
}
