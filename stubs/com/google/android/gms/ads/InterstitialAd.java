// Stand-in for Google Mobile Ads' interstitial. It serves its plain ad at once: loadAd makes it
// loaded, and show() unloads it and tells the listener that the ad closed, as if shut at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd
{
  private AdListener listener;
  private boolean loaded;
  
  public InterstitialAd(Context context) {}
  
  public void setAdUnitId(String adUnitId) {}
  
  public void setAdListener(AdListener adListener)
  {
    listener = adListener;
  }
  
  public void loadAd(AdRequest request)
  {
    // Loaded at once, even without an ad unit id; the real ad loads asynchronously.
    loaded = true;
  }
  
  public boolean isLoaded()
  {
    return loaded;
  }
  
  public void show()
  {
    if (loaded)
    {
      loaded = false;
      if (listener != null) {
        listener.onAdClosed();
      }
    }
  }
}
