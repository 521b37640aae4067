/*
 * When the first interstitial closes, this calls loadFirstAd, then opens the destination the last
 * click left in targetIntent.
 */
package pixelate.themes.my.name.live.wallpaper;

import com.google.android.gms.ads.AdListener;

class WallpaperAdListener extends AdListener
{
	final WallpaperActivity activity;
	
	WallpaperAdListener(WallpaperActivity wallpaperActivity)
	{
		activity = wallpaperActivity;
	}
	
	@Override
	public void onAdClosed()
	{
		activity.loadFirstAd();
		activity.startActivity(activity.targetIntent);
	}
}
