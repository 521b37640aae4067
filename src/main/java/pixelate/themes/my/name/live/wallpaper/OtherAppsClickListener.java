/*
 * On a click, this points the activity's shared targetIntent at a browsable link taken from the
 * string resources, then shows the first interstitial if it is loaded.
 */
package pixelate.themes.my.name.live.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OtherAppsClickListener implements View.OnClickListener
{
	final WallpaperActivity activity;
	
	OtherAppsClickListener(WallpaperActivity wallpaperActivity)
	{
		activity = wallpaperActivity;
	}
	
	@Override
	public void onClick(View view) 
	{
		// targetIntent lives on the activity, not in a local, so the ad's close handler can open
		// it after the ad is dismissed.
		activity.targetIntent =new Intent();  
		activity.targetIntent.setAction(Intent.ACTION_VIEW);
		activity.targetIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		activity.targetIntent.setData(Uri.parse(activity.getResources().getString(R.string.otherappslinktxt)));
		// With no loaded ad, the link opens at once.
		if(activity.firstAd.isLoaded())
			activity.firstAd.show();
		else
			activity.startActivity(activity.targetIntent);
	}
}
