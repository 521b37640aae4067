/*
 * Preference whose row view is an inflated banner layout. Each time the list asks for the row, the
 * AdView in that layout starts loading an ad from a default request.
 */
package pixelate.themes.my.name.live.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdPreference extends Preference
{
  public AdPreference(Context context)
  {
    super(context);
  }
  
  public AdPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public AdPreference(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  @SuppressLint({"InflateParams"})
  protected View onCreateView(ViewGroup parent)
  {
    // Inflating with a null parent ignores the layout root's own layout parameters, and the lint
    // warning for that is suppressed.
    View view = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.banner_layout, null);
    ((AdView)view.findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
    return view;
  }
}
