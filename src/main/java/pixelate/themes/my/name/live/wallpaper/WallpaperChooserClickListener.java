/*
 * Builds the intent that lets the user apply this live wallpaper. It then shows the second
 * interstitial, or, when none is loaded, opens the intent for a result and finishes the activity.
 * On Jelly Bean and later the intent names this wallpaper's component, so the system goes straight
 * to its preview. On older releases only the generic chooser exists, so a toast tells the user
 * which entry to pick.
 */
package pixelate.themes.my.name.live.wallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

class WallpaperChooserClickListener implements View.OnClickListener
{
	final WallpaperActivity activity;
	
	WallpaperChooserClickListener(WallpaperActivity wallpaperActivity)
	{
		activity = wallpaperActivity;
	}
	
	@Override
	@SuppressLint("InlinedApi")
	public void onClick(View view) 
	{
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) 
		{
			activity.targetIntent = new Intent();
			activity.targetIntent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			// The package and canonical class name of MyLiveWallpaper form the component the
			// system should preview.
			String packageName = MyLiveWallpaper.class.getPackage().getName();
			String className = MyLiveWallpaper.class.getCanonicalName();
			activity.targetIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(packageName,className));
		}
		else
		{
			activity.targetIntent = new Intent();
			activity.targetIntent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			//Tell the user which wallpaper to pick in the chooser.
			Resources res = activity.getResources();
			String picker_label = res.getString(R.string.picker_toast_prefix) + res.getString(R.string.app_name) + res.getString(R.string.picker_toast_suffix);
			Toast.makeText(activity, picker_label, Toast.LENGTH_LONG).show();
		}
		
		if(activity.secondAd.isLoaded())
			activity.secondAd.show();
		else
		{
			activity.startActivityForResult(activity.targetIntent, 0);
			activity.finish();
		}
	}
}
