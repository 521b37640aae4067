/*
 * Finds the app's launcher activity and wallpaper service through the package manager rather than
 * by class name, so the run follows whatever the manifest declares. The activity's view tree is
 * printed one view per line, indented two spaces per level, with resource id names and TextView
 * text. The engine is cast to WallpaperEngine and drawn once onto a display-sized bitmap. The
 * frame is then reported from Robolectric's bitmap and canvas shadows: the background as the
 * bitmap's draw description, and each drawn text with its position, size and colour.
 */
package pixelate.themes.my.name.live.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

/**
 * The start: does the host's part. It opens the launcher activity that the manifest declares and
 * prints its screen, then binds the manifest's wallpaper service, as the wallpaper picker would,
 * and prints one frame drawn by its engine. Run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
  @Test
  public void start() throws Exception
  {
    Context context = RuntimeEnvironment.getApplication();
    PackageManager pm = context.getPackageManager();
    Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
    // The component's class is loaded by name and checked to be an Activity; asSubclass throws
    // ClassCastException otherwise.
    Class<? extends Activity> activityClass = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // Passing the launch intent makes getIntent return it, as when the launcher starts the app;
    // setup runs create, start and resume and makes the window visible.
    Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
    System.out.println("Home screen (" + activityClass.getSimpleName() + "):");
    // android.R.id.content is the frame that holds the layout given to setContentView.
    print(activity.findViewById(android.R.id.content), "  ");

    // The wallpaper service action, limited to this package, matches the service that the manifest
    // declares for live wallpapers.
    Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName());
    // The first matching service is used; an empty list throws IndexOutOfBoundsException.
    String serviceName = pm.queryIntentServices(bind, PackageManager.GET_META_DATA).get(0).serviceInfo.name;
    // Only onCreate runs; the engine is asked for directly instead of through a binding.
    WallpaperService service = Robolectric.buildService(Class.forName(serviceName).asSubclass(WallpaperService.class), bind).create().get();
    WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
    DisplayMetrics metrics = service.getResources().getDisplayMetrics();
    // Robolectric's surface gives no canvas, so the frame is drawn on one that the host hands over.
    Bitmap frame = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(frame);
    engine.drawFrame(canvas);
    System.out.println("Wallpaper frame (" + service.getClass().getSimpleName() + ", " + frame.getWidth() + "x" + frame.getHeight() + "):");
    // The shadow bitmap's description lists each draw made on it, one per line; joining the lines
    // with bars keeps it on one output line.
    System.out.println("  background: " + shadowOf(frame).getDescription().replace("\n", " | "));
    ShadowCanvas shadowCanvas = shadowOf(canvas);
    // One line per drawText call on the canvas, in the order they were made.
    for (int i = 0; i < shadowCanvas.getTextHistoryCount(); i++)
    {
      ShadowCanvas.TextHistoryEvent text = shadowCanvas.getDrawnTextEvent(i);
      // The colour is printed as eight hex digits, alpha first.
      System.out.printf("  name text: \"%s\" at (%.0f, %.0f), size %.0f px, colour #%08X%n", text.text, text.x, text.y, text.paint.getTextSize(), text.paint.getColor());
    }
  }

  private static void print(View view, String indent)
  {
    // Only views with an id get a name; View.NO_ID is -1.
    String id = view.getId() == View.NO_ID ? "" : " id/" + view.getResources().getResourceEntryName(view.getId());
    String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
    System.out.println(indent + view.getClass().getSimpleName() + id + text);
    // Children are printed depth first, each level indented two more spaces.
    if (view instanceof ViewGroup)
    {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i), indent + "  ");
      }
    }
  }
}
