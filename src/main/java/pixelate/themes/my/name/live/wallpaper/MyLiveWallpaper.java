package pixelate.themes.my.name.live.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;

public class MyLiveWallpaper
  extends WallpaperService
{
  Canvas canvas = null;
  String imagePath;
  private int screenHeight;
  private int screenWidth;
  private int sampleWidth;
  Bitmap wallpaperBitmap;
  
  void loadWallpaperBitmap()
  {
    // If any dimension is unset, all three fall back to 480x800 with sample width 480.
    if (screenWidth == 0 || screenHeight == 0 || sampleWidth == 0)
    {
      screenWidth = 480;
      screenHeight = 800;
      sampleWidth = 480;
    }
    // "565" selects the bundled drawable instead of a file
    if (!imagePath.equals("565"))
    {
      // Kept across passes, so a size doubled after an OutOfMemoryError is used by the next pass.
      int sampleSize = 1;
      do
      {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        wallpaperBitmap = BitmapFactory.decodeFile(imagePath, options);
        // A missing or undecodable file has no bounds, so the bundled drawable is used instead.
        if (options.outWidth <= 0)
        {
          wallpaperBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.a);
          return;
        }
        // Integer division truncates before ceil. A 2000 px wide image with sampleWidth 480 gives
        // 2000/960 = 2, so sampleSize is 4. Widths under 960 give 0, so sampleSize stays 1.
        sampleSize = Math.max(sampleSize, (int)(2.0D * Math.ceil(options.outWidth / (2 * sampleWidth))));
        options.inJustDecodeBounds = false;
        try
        {
          options.inSampleSize = sampleSize;
          wallpaperBitmap = BitmapFactory.decodeFile(imagePath, options);
        }
        catch (OutOfMemoryError e)
        {
          sampleSize *= 2;
        }
      } while (wallpaperBitmap == null);
      // Output is half the screen width by the full screen height.
      wallpaperBitmap = Bitmap.createScaledBitmap(wallpaperBitmap, screenWidth / 2, screenHeight, true);
      return;
    }
    wallpaperBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.a);
  }
  
  public void onCreate()
  {
    super.onCreate();
  }
  
  public WallpaperService.Engine onCreateEngine()
  {
    return new WallpaperEngine(this);
  }
  
  public void onDestroy()
  {
    super.onDestroy();
  }
}
