/*
 * After the chooser's interstitial closes, this calls loadSecondAd, then opens the stored chooser
 * intent and finishes the activity.
 */
package pixelate.themes.my.name.live.wallpaper;

import com.google.android.gms.ads.AdListener;

class ChooserAdListener extends AdListener
{
	final WallpaperActivity activity;
	
	ChooserAdListener(WallpaperActivity wallpaperActivity)
	{
		activity = wallpaperActivity;
	}
	
	@Override
	public void onAdClosed()
	{
		activity.loadSecondAd();
		activity.startActivityForResult(activity.targetIntent, 0);
		activity.finish();
	}
}
