/*
 * Handler task that first removes any other queued copy of itself, then redraws the engine's frame
 * once.
 */
package pixelate.themes.my.name.live.wallpaper;

class DrawRunnable implements Runnable
{
	final WallpaperEngine engine;
	
	DrawRunnable(WallpaperEngine wallpaperEngine)
	{
		engine = wallpaperEngine;
	}
	
	@Override
	public void run()
	{
		engine.handler.removeCallbacks(engine.drawTask);
		engine.redraw();
	}
}
