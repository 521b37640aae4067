/*
 * Robolectric checks of the wallpaper engine's drawing, its fallback when the gallery file is
 * gone, and its redraw scheduling. Settings are written to the shared preferences file that the
 * settings screen uses, and then a new engine is made and one frame drawn, so each frame reflects
 * the preferences at that moment. What was drawn is read from the canvas shadow: the background
 * bitmap's description, and each drawText call with its paint.
 */
package pixelate.themes.my.name.live.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest
{
  /**
   * Indexed by select_font minus one: value 1 is Aaargh.ttf and 17 is Hobson.ttf.
   */
  private static final String[] FONTS = { "Aaargh.ttf", "AdelonSerial-HeavyItalic.ttf", "Budmo Jiggler.ttf", "Casa.ttf",
    "ChaserRight.TTF", "CongressSerial-Medium.ttf", "Corpulent Caps Shadow BRK.ttf", "Coventry Garden NF.ttf",
    "ElectionDayBoldItalic.ttf", "Elegant-Script.ttf", "EmporiumCapitals.ttf", "Fargo Faro NF.ttf", "Flores.ttf",
    "Giulio-Regular.ttf", "HeartlandRegular.ttf", "Hee Haw MF.ttf", "Hobson.ttf" };
  
  private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("livewallpapersettings", 0);
  
  /** One frame of a new engine on a 320x470 display, as the service hands it out. */
  static ShadowCanvas frame()
  {
    // A new service and engine on every call, so each frame reads the preferences as they stand.
    WallpaperEngine engine = (WallpaperEngine)Robolectric.setupService(MyLiveWallpaper.class).onCreateEngine();
    Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
    engine.drawFrame(canvas);
    return shadowOf(canvas);
  }
  
  @Test
  public void drawsEachBundledBackgroundStretchedOverTheDisplay()
  {
    // choose_bg values 1 to 26 map to drawables a to z in order, and 27 maps to zz; for example, 3
    // gives c.
    String names = "abcdefghijklmnopqrstuvwxyz";
    for (int i = 1; i <= 27; i++)
    {
      prefs.edit().putString("choose_bg", "" + i).commit();
      String drawable = i == 27 ? "zz" : names.substring(i - 1, i);
      // Each background is stretched over the whole 320 by 470 canvas.
      assertTrue(frame().getDescription().contains("drawable/" + drawable + " at (0,0) with height=470 and width=320"));
    }
  }
  
  @Test
  public void drawsTheNameInItsFontSizePositionAndColours()
  {
    prefs.edit().putString("set_name", "Ann").putInt("text_color", 0xFF00FF00).putInt("shadow_color", 0xFF0000FF).commit();
    ShadowCanvas.TextHistoryEvent text = frame().getDrawnTextEvent(0);
    assertEquals("Ann", text.text);
    // x 160 is half of the 320 px width, so the name is placed at the horizontal centre.
    assertEquals(160, text.x, 0);
    assertEquals(0xFF00FF00, text.paint.getColor());
    // The shadow colour is set on the paint's shadow layer.
    assertEquals(0xFF0000FF, shadowOf(text.paint).getShadowColor());
    for (int i = 1; i <= 17; i++)
    {
      prefs.edit().putString("select_font", "" + i).commit();
      assertEquals(FONTS[i - 1], shadowOf(frame().getDrawnTextEvent(0).paint.getTypeface()).getFontDescription().getFamilyName());
    }
    for (int i = 1; i <= 10; i++)
    {
      prefs.edit().putString("set_size", "" + i).commit();
      // set_size n gives 10 n px, so 5 gives 50.
      assertEquals(10 * i, frame().getDrawnTextEvent(0).paint.getTextSize(), 0);
    }
    // 470 / 8 is integer division and gives 58, 470 / 2 gives 235, and 470 / 1.18F is about 398.3.
    float[] baselines = { 470 / 8, 470 / 2, 470 / 1.18F };
    for (int i = 1; i <= 3; i++)
    {
      prefs.edit().putString("set_position", "" + i).commit();
      assertEquals(baselines[i - 1], frame().getDrawnTextEvent(0).y, 0.001);
    }
    prefs.edit().putBoolean("enable_name", false).commit();
    // With enable_name off, no text is drawn at all.
    assertEquals(0, frame().getTextHistoryCount());
  }
  
  /**
   * Native graphics mode decodes real image data, which sameAs needs in order to compare pixels.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void fallsBackToTheBundledBackgroundWhenTheGalleryPictureIsGone() throws InterruptedException
  {
    MyLiveWallpaper service = Robolectric.setupService(MyLiveWallpaper.class);
    // A path with no file behind it must leave the bundled drawable a as the bitmap.
    service.imagePath = "/missing/cropped.jpg";
    // Robolectric ignores test timeouts, so the load runs on a thread that is given 20 s.
    Thread load = new Thread(service::loadWallpaperBitmap);
    // A daemon thread does not keep the test JVM running if the load hangs.
    load.setDaemon(true);
    load.start();
    load.join(20000);
    // A thread still alive after 20 s means the load hung, and the test fails.
    assertFalse(load.isAlive());
    assertTrue(service.wallpaperBitmap.sameAs(BitmapFactory.decodeResource(service.getResources(), R.drawable.a)));
  }
  
  @Test
  public void redrawsOnSettingChangesAndDropsPendingDraws()
  {
    WallpaperEngine engine = (WallpaperEngine)Robolectric.setupService(MyLiveWallpaper.class).onCreateEngine();
    // A new engine queues its first draw.
    assertTrue(engine.handler.hasCallbacks(engine.drawTask));
    // Once that draw has run nothing is queued again, so the engine does not redraw on a timer.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    assertFalse(engine.handler.hasCallbacks(engine.drawTask));
    prefs.edit().putString("set_name", "Bo").commit();
    // A preference change reaches the engine at once and queues a draw.
    assertEquals("Bo", engine.nameText);
    assertTrue(engine.handler.hasCallbacks(engine.drawTask));
    // An offset change leaves no draw queued.
    engine.onOffsetsChanged(0.5F, 0, 0.25F, 0, 100, 0);
    assertFalse(engine.handler.hasCallbacks(engine.drawTask));
    // A change of surface size queues a draw.
    engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 470, 320);
    assertTrue(engine.handler.hasCallbacks(engine.drawTask));
    prefs.edit().putString("set_size", "5").commit();
    // Destroying the surface removes the draw that the set_size change queued.
    engine.onSurfaceDestroyed(engine.getSurfaceHolder());
    assertFalse(engine.handler.hasCallbacks(engine.drawTask));
    prefs.edit().putString("set_size", "6").commit();
    // A change made after the surface is gone is followed by onDestroy, after which no draw is
    // queued.
    engine.onDestroy();
    assertFalse(engine.handler.hasCallbacks(engine.drawTask));
  }
}
