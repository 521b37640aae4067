/*
 * Forwards a tap on the gallery switch to the settings screen's selectItem, which
 * SettingsScreenTest shows checking the gallery and unchecking the list; a second tap leaves the
 * gallery checked.
 */
package pixelate.themes.my.name.live.wallpaper;

import android.preference.Preference;

class EnableGalleryClickListener implements Preference.OnPreferenceClickListener
{
	final MyLiveWallpaperSetting settings;
	
	EnableGalleryClickListener(MyLiveWallpaperSetting setting)
	{
		settings = setting;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		// Hands item 2 and the gallery preference to selectItem on the settings screen.
		settings.selectItem(2, settings.enableGalleryPref);
		// Returning true marks the click as handled.
		return true;
	}

}
