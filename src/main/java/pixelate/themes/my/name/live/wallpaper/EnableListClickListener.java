/*
 * Forwards a tap on the list switch to the settings screen's selectItem, the mirror of the gallery
 * listener, so that checking the list unchecks the gallery and stores it as off.
 */
package pixelate.themes.my.name.live.wallpaper;

import android.preference.Preference;

class EnableListClickListener implements Preference.OnPreferenceClickListener
{
	final MyLiveWallpaperSetting settings;
	
	EnableListClickListener(MyLiveWallpaperSetting setting)
	{
		settings = setting;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) 
	{
		// Hands item 1 and the list preference to selectItem on the settings screen.
		settings.selectItem(1, settings.enableListPref);
		// Returning true marks the click as handled.
		return true;
	}
	
}
