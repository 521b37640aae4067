/*
 * Settings screen for the wallpaper, whose preferences are stored in the "livewallpapersettings"
 * file. onCreate loads the XML preferences, starts an interstitial ad, creates the wallpaper
 * folder on external storage and attaches click listeners to the entries. selectItem makes the
 * list and gallery checkboxes behave like radio buttons and records the choice under
 * "keyItemChecked" in the default shared preferences. onActivityResult handles request 1 by
 * storing the cropped file path and checking the gallery box again.
 */
package pixelate.themes.my.name.live.wallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class MyLiveWallpaperSetting
  extends PreferenceActivity
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  private int checkedItem;
  CheckBoxPreference enableGalleryPref;
  CheckBoxPreference enableListPref;
  File externalDir;
  InterstitialAd interstitialAd;
  private SharedPreferences prefs;
  private Preference privacyPref;
  private Preference rateUsPref;
  Intent targetIntent;
  private SharedPreferences.Editor prefEditor;
  String wallpaperFolder;
  
  /**
   * The listener is attached after the first loadAd call has started.
   */
  private void initInterstitialAd()
  {
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialadunitid));
    loadInterstitialAd();
    interstitialAd.setAdListener(new SettingsAdListener(this));
  }
  
  /**
   * Unchecks the box of the previously chosen item: 1 is the list box and 2 the gallery box. Any
   * other value does nothing.
   */
  private void resetCheckBox(int item)
  {
    switch (item)
    {
    default: 
      return;
    case 1: 
      enableListPref.setChecked(false);
      return;
    case 2: 
      enableGalleryPref.setChecked(false);
      return;
    }
  }
  
  /**
   * If the box for the already chosen item is clicked off, this checks it again, so the chosen box
   * cannot be cleared here. If stored item 1 is chosen and the gallery box (2) becomes checked,
   * item 2 is saved and the list box is unchecked.
   */
  final void selectItem(int item, CheckBoxPreference checkBox)
  {
    // The default of 1 makes the list box count as chosen until an item has been saved.
    checkedItem = prefs.getInt("keyItemChecked", 1);
    if (!checkBox.isChecked() && checkedItem == item) {
      checkBox.setChecked(true);
    }
    if (checkBox.isChecked() && checkedItem != item)
    {
      prefEditor = prefs.edit();
      prefEditor.putInt("keyItemChecked", item);
      // commit writes synchronously before the old box is reset.
      prefEditor.commit();
      resetCheckBox(checkedItem);
    }
  }
  
  final void loadInterstitialAd()
  {
    interstitialAd.loadAd(new AdRequest.Builder().build());
  }
  
  public void createDirectory(String folderName)
  {
    // externalDir's string form is joined directly to the name, so folderName must begin with a
    // separator, as "/My Name Wallpaper/" does.
    File folder = new File(externalDir + folderName);
    if (!folder.exists()) {
      folder.mkdirs();
    }
  }
  
  /** The file that the gallery crops the picked picture into. */
  final String croppedFilePath()
  {
    return externalDir + wallpaperFolder + "/" + "cropped.jpg";
  }
  
  protected boolean isValidFragment(String fragmentName)
  {
    return true;
  }
  
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request 1 with RESULT_OK is handled.
    if (requestCode == 1 && resultCode == RESULT_OK)
    {
      // Writes to the same file the preference screen uses, under the key of the choose_gbg
      // preference.
      SharedPreferences.Editor editor = getSharedPreferences("livewallpapersettings", MODE_PRIVATE).edit();
      editor.putString("choose_gbg", croppedFilePath());
      editor.commit();
      // Unchecking and then checking writes the key twice, so change listeners see a change even
      // when the box was already checked.
      enableGalleryPref.setChecked(false);
      enableGalleryPref.setChecked(true);
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // This has to come before addPreferencesFromResource so that the XML preferences use this
    // file. prefs on the next line is the default file instead.
    getPreferenceManager().setSharedPreferencesName("livewallpapersettings");
    prefs = PreferenceManager.getDefaultSharedPreferences(this);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    addPreferencesFromResource(R.xml.mylivewallpaper_setting);
    initInterstitialAd();
    privacyPref = getPreferenceManager().findPreference("privacypolicy");
    rateUsPref = getPreferenceManager().findPreference("rateus");
    externalDir = Environment.getExternalStorageDirectory();
    wallpaperFolder = "/My Name Wallpaper/";
    createDirectory(wallpaperFolder);
    // Registered here and removed in onDestroy; the callback body is empty.
    getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    // enable_list and enable_gallery are items 1 and 2 in selectItem and resetCheckBox.
    enableListPref = (CheckBoxPreference)getPreferenceManager().findPreference("enable_list");
    enableGalleryPref = (CheckBoxPreference)getPreferenceManager().findPreference("enable_gallery");
    getPreferenceManager().findPreference("choose_gbg").setOnPreferenceClickListener(new ChooseGalleryClickListener(this));
    enableListPref.setOnPreferenceClickListener(new EnableListClickListener(this));
    enableGalleryPref.setOnPreferenceClickListener(new EnableGalleryClickListener(this));
    privacyPref.setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));
    rateUsPref.setOnPreferenceClickListener(new RateUsClickListener(this));
  }
  
  protected void onDestroy()
  {
    getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    super.onDestroy();
  }
  
  protected void onResume()
  {
    super.onResume();
  }
  
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {}
}
