/*
 * Opens the system image picker when the gallery-background preference is tapped, asking it to
 * crop the choice and save it to the settings screen's cropped-file path. The picker is started
 * for result under request code 1, so the settings activity, not this listener, reads the file
 * back and stores the choice.
 */
package pixelate.themes.my.name.live.wallpaper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.Preference;
import android.provider.MediaStore;

import java.io.File;

class ChooseGalleryClickListener implements Preference.OnPreferenceClickListener
{
	final MyLiveWallpaperSetting settings;
	
	ChooseGalleryClickListener(MyLiveWallpaperSetting setting)
	{
		settings = setting;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) 
	{
		// The gallery crops the picked picture into the file that onActivityResult reads back for
		// request 1.
		File cropped = new File(settings.croppedFilePath());
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropped));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		settings.startActivityForResult(intent, 1);
		return true;
	}
}
