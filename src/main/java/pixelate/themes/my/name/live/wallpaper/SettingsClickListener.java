/*
 * Sets an explicit intent for the settings screen, opened after the first interstitial when that
 * ad is loaded, or started at once otherwise.
 */
package pixelate.themes.my.name.live.wallpaper;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener
{
	final WallpaperActivity activity;
	
	SettingsClickListener(WallpaperActivity wallpaperActivity)
	{
		activity = wallpaperActivity;
	}
	
	@Override
	public void onClick(View view) 
	{
		activity.targetIntent = new Intent(activity,MyLiveWallpaperSetting.class);
		if(activity.firstAd.isLoaded())
			activity.firstAd.show();
		else
			activity.startActivity(activity.targetIntent);
	}
}
