/*
 * Live wallpaper engine that copies the saved settings into fields and paints them as one frame.
 * Preference changes post drawTask after a short delay, while offset and size changes cancel any
 * pending task first. Each path ends in redraw, which locks the surface canvas and passes it to
 * drawFrame. drawFrame picks font, size, background and text position from the cached fields. It
 * also writes the chosen bitmap into the service's shared wallpaperBitmap, which the gallery
 * option fills too.
 */
package pixelate.themes.my.name.live.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.WindowManager;

/**
 * Draws one still frame: a black fill, a background bitmap stretched over the display, then the
 * optional name text. Redraws come only from preference, offset and surface size changes; there
 * is no timer loop.
 */
class WallpaperEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Setting values cached on every preference change. The choice strings hold list values as
	 * text, such as "1" or "17", and drawFrame compares them with equals.
	 */
	boolean nameEnabled;
	String fontChoice,sizeChoice,positionChoice;
	String nameText;
	int textColor,shadowColor;
	/**
	 * When true, drawFrame decodes the bundled background picked by backgroundChoice; when false,
	 * it draws whatever bitmap the service already holds.
	 */
	boolean listEnabled;
	String backgroundChoice;
	/**
	 * When true, each preference change copies the stored image path into the service and has it
	 * load that bitmap.
	 */
	boolean galleryEnabled;
	
	/**
	 * Rebuilt on every frame from the display metrics; the background is scaled into it.
	 */
	private Rect displayRect;
	private SharedPreferences mPrefs;
	private boolean mSurfaceCreated;
	
	final MyLiveWallpaper service;
	
	/**
	 * Created with no Looper argument, so it posts to the thread that builds the engine, and
	 * queued draws run there one at a time.
	 */
	final Handler handler = new Handler();
	/**
	 * A single shared instance, so one removeCallbacks call cancels every queued copy.
	 */
	final Runnable drawTask = new DrawRunnable(this);
	
	WallpaperEngine(MyLiveWallpaper wallpaper)
	{
		// Engine is an inner class of WallpaperService, so its superclass constructor needs this
		// qualified call to bind to the enclosing service.
		wallpaper.super();
		service = wallpaper;
		mPrefs = service.getSharedPreferences("livewallpapersettings", Context.MODE_PRIVATE);
		// Registering first and then calling the handler with a null key loads every setting and
		// queues the first draw. That queued draw does nothing if the surface is not yet valid.
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(mPrefs, null);
	}

	@Override
	public void onCreate(SurfaceHolder holder) 
	{
		super.onCreate(holder);		
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Drops any pending draw and the settings listener so nothing draws after the engine is gone.
		handler.removeCallbacks(drawTask);
		mPrefs.unregisterOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public void onOffsetsChanged(float xOffset, float yOffset,float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) 
	{
		// Offsets are not used in drawing, so a scroll just repaints the same frame at once after
		// dropping any pending draw.
		handler.removeCallbacks(drawTask);
		redraw();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key)
	{		
		// Every value is reread whatever key changed, so key is never consulted and null works for
		// the initial load.
		listEnabled = sharedPreferences.getBoolean("enable_list", true);
		// Defaults apply when a key is absent: list on, background "1", name shown, font "4", size
		// "3", position "1", gallery off.
		backgroundChoice = sharedPreferences.getString("choose_bg", "1");
		nameEnabled = sharedPreferences.getBoolean("enable_name", true);
		nameText = sharedPreferences.getString("set_name", "Your Name Text");
		fontChoice = sharedPreferences.getString("select_font", "4");
		sizeChoice = sharedPreferences.getString("set_size", "3");
		positionChoice = sharedPreferences.getString("set_position", "1");
		galleryEnabled = sharedPreferences.getBoolean("enable_gallery", false);
		// The gallery image is loaded here, once per settings change, not per frame. If
		// listEnabled is also true and backgroundChoice is "1" to "27", drawFrame replaces it with
		// the bundled bitmap.
		if(galleryEnabled)
		{
			service.imagePath = sharedPreferences.getString("choose_gbg", "565");
			service.loadWallpaperBitmap();
		}
		// Colors are read as ints and passed unchanged to Paint.setColor and setShadowLayer.
		textColor = sharedPreferences.getInt("text_color", -63213);
		shadowColor = sharedPreferences.getInt("shadow_color", -54321);
		// The 10 ms delay lets several keys written together collapse into one paint, because the
		// first drawTask to run removes the others still queued.
		handler.postDelayed(drawTask, 10);
	}
	
	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
		super.onSurfaceChanged(holder, format, width, height);
		// A size change replaces any pending draw with one for the new size.
		handler.removeCallbacks(drawTask);
		handler.post(drawTask);
	}
	
	@Override
	public void onSurfaceCreated(SurfaceHolder holder) 
	{
		super.onSurfaceCreated(holder);
	}
	
	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) 
	{
		super.onSurfaceDestroyed(holder);
		// With the surface gone, a queued draw would find no valid surface, so it is cancelled.
		mSurfaceCreated = false;
		handler.removeCallbacks(drawTask);
	}

	/**
	 * Empty, so visibility changes neither start nor stop drawing.
	 */
	@Override
	public void onVisibilityChanged(boolean visible) 
	{
	}
	
	/**
	 * Paints one frame synchronously on the calling thread; DrawRunnable, onOffsetsChanged and the
	 * posted tasks all end up here.
	 */
	void redraw()
	{
	    final SurfaceHolder holder = getSurfaceHolder();
	    Canvas c = null;
	    // Drawing is skipped while the surface is not valid, such as before creation or after
	    // destruction.
	    if (holder.getSurface().isValid()) 
	    {
	        try 
	        {
	            // A null dirty rect locks the whole surface. The call can return null, in which
	            // case nothing is drawn and nothing is unlocked.
	            c = holder.lockCanvas(null);
	            if (c != null)
	            {
	                // Other code that synchronizes on the same holder waits until the frame is
	                // painted.
	                synchronized (holder) 
	                {
	                	drawFrame(c);
	                }
	            }
	        } 
	        catch (IllegalArgumentException iae)
	        {
	        	// An IllegalArgumentException from locking or drawing is printed and that frame is
	        	// skipped.
	        	iae.printStackTrace();
	        }
	        finally 
	        {
	            // Runs in finally so the canvas is posted and released even if drawFrame throws.
	            if (c != null)
	            	holder.unlockCanvasAndPost(c);
	        }
	    }
	    // Cancels any draw queued while painting, since this frame already reflects the current
	    // fields.
	    handler.removeCallbacks(drawTask);
	}
	
	/**
	    * Here is the actual **drawing**.
	    */
	void drawFrame(Canvas c) 
	{
		// save and restore bracket the frame so canvas state changes do not carry over. The black
		// fill shows only where the stretched bitmap is transparent.
		c.save();
		c.drawColor(Color.BLACK);
		
		// Each of the seventeen typefaces is created from assets on every call, whichever one is
		// selected.
		Typeface textTypeface1 = Typeface.createFromAsset(service.getAssets(), "Aaargh.ttf");
		Typeface textTypeface2 = Typeface.createFromAsset(service.getAssets(), "AdelonSerial-HeavyItalic.ttf");
		Typeface textTypeface3 = Typeface.createFromAsset(service.getAssets(), "Budmo Jiggler.ttf");
		Typeface textTypeface4 = Typeface.createFromAsset(service.getAssets(), "Casa.ttf");
		Typeface textTypeface5 = Typeface.createFromAsset(service.getAssets(), "ChaserRight.TTF");
		Typeface textTypeface6 = Typeface.createFromAsset(service.getAssets(), "CongressSerial-Medium.ttf");
		Typeface textTypeface7 = Typeface.createFromAsset(service.getAssets(), "Corpulent Caps Shadow BRK.ttf");
		Typeface textTypeface8 = Typeface.createFromAsset(service.getAssets(), "Coventry Garden NF.ttf");
		Typeface textTypeface9 = Typeface.createFromAsset(service.getAssets(), "ElectionDayBoldItalic.ttf");
		Typeface textTypeface10 = Typeface.createFromAsset(service.getAssets(), "Elegant-Script.ttf");
		Typeface textTypeface11 = Typeface.createFromAsset(service.getAssets(), "EmporiumCapitals.ttf");
		Typeface textTypeface12 = Typeface.createFromAsset(service.getAssets(), "Fargo Faro NF.ttf");
		Typeface textTypeface13 = Typeface.createFromAsset(service.getAssets(), "Flores.ttf");
		Typeface textTypeface14 = Typeface.createFromAsset(service.getAssets(), "Giulio-Regular.ttf");
		Typeface textTypeface15 = Typeface.createFromAsset(service.getAssets(), "HeartlandRegular.ttf");
		Typeface textTypeface16 = Typeface.createFromAsset(service.getAssets(), "Hee Haw MF.ttf");
		Typeface textTypeface17 = Typeface.createFromAsset(service.getAssets(), "Hobson.ttf");
		
		// One Paint serves both the bitmap and the text. CENTER alignment makes the x passed to
		// drawText the middle of the string, and FILL_AND_STROKE with width 2 thickens the glyphs.
		Paint painter = new Paint();
		painter.setAntiAlias(true);
		painter.setTextAlign(Paint.Align.CENTER);
		painter.setStrokeWidth(2);
		painter.setStrokeCap(Paint.Cap.ROUND);
		painter.setStyle(Paint.Style.FILL_AND_STROKE);
		painter.setColor(textColor);
		// Shadow with blur radius 10, offset 10 px right and 10 px down, in shadowColor.
		painter.setShadowLayer(10, 10, 10, shadowColor);
		
		// Size "n" maps to n times 10 px, so "3" gives 30. Any other value leaves Paint's default
		// text size.
		if(sizeChoice.equals("1")) painter.setTextSize(10);
		if(sizeChoice.equals("2")) painter.setTextSize(20);
		if(sizeChoice.equals("3")) painter.setTextSize(30);
		if(sizeChoice.equals("4")) painter.setTextSize(40);
		if(sizeChoice.equals("5")) painter.setTextSize(50);
		if(sizeChoice.equals("6")) painter.setTextSize(60);
		if(sizeChoice.equals("7")) painter.setTextSize(70);
		if(sizeChoice.equals("8")) painter.setTextSize(80);
		if(sizeChoice.equals("9")) painter.setTextSize(90);
		if(sizeChoice.equals("10")) painter.setTextSize(100);
		
		// Font "n" applies the nth typeface loaded above. An unmatched value keeps the default
		// typeface.
		if(fontChoice.equals("1")) painter.setTypeface(textTypeface1);
		if(fontChoice.equals("2")) painter.setTypeface(textTypeface2);
		if(fontChoice.equals("3")) painter.setTypeface(textTypeface3);
		if(fontChoice.equals("4")) painter.setTypeface(textTypeface4);
		if(fontChoice.equals("5")) painter.setTypeface(textTypeface5);
		if(fontChoice.equals("6")) painter.setTypeface(textTypeface6);
		if(fontChoice.equals("7")) painter.setTypeface(textTypeface7);
		if(fontChoice.equals("8")) painter.setTypeface(textTypeface8);
		if(fontChoice.equals("9")) painter.setTypeface(textTypeface9);
		if(fontChoice.equals("10")) painter.setTypeface(textTypeface10);
		if(fontChoice.equals("11")) painter.setTypeface(textTypeface11);
		if(fontChoice.equals("12")) painter.setTypeface(textTypeface12);
		if(fontChoice.equals("13")) painter.setTypeface(textTypeface13);
		if(fontChoice.equals("14")) painter.setTypeface(textTypeface14);
		if(fontChoice.equals("15")) painter.setTypeface(textTypeface15);
		if(fontChoice.equals("16")) painter.setTypeface(textTypeface16);
		if(fontChoice.equals("17")) painter.setTypeface(textTypeface17);
		
		//Obtain the physical display dimension. 
	    DisplayMetrics metrics = new DisplayMetrics();
	    ((WindowManager) service.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
	    // Uses the default display's pixel size, not the surface size passed to onSurfaceChanged.
	    displayRect = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
		//Stretch the background across the whole display
		
	    if(listEnabled)
	    {
	    	// Choices "1" to "27" map in order to 27 bundled drawables, and a fresh bitmap is
	    	// decoded on every frame. Any other value, or listEnabled being false, leaves
	    	// service.wallpaperBitmap as it was, such as the gallery image.
	    	if(backgroundChoice.equals("1")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.a);
	    	if(backgroundChoice.equals("2")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.b);
	    	if(backgroundChoice.equals("3")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.c);
	    	if(backgroundChoice.equals("4")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.d);
	    	if(backgroundChoice.equals("5")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.e);
	    	if(backgroundChoice.equals("6")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.f);
	    	if(backgroundChoice.equals("7")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.g);
	    	if(backgroundChoice.equals("8")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.h);
	    	if(backgroundChoice.equals("9")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.i);
	    	if(backgroundChoice.equals("10")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.j);
	    	if(backgroundChoice.equals("11")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.k);
	    	if(backgroundChoice.equals("12")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.l);
	    	if(backgroundChoice.equals("13")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.m);
	    	if(backgroundChoice.equals("14")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.n);
	    	if(backgroundChoice.equals("15")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.o);
	    	if(backgroundChoice.equals("16")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.p);
	    	if(backgroundChoice.equals("17")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.q);
	    	if(backgroundChoice.equals("18")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.r);
	    	if(backgroundChoice.equals("19")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.s);
	    	if(backgroundChoice.equals("20")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.t);
	    	if(backgroundChoice.equals("21")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.u);
	    	if(backgroundChoice.equals("22")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.v);
	    	if(backgroundChoice.equals("23")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.w);
	    	if(backgroundChoice.equals("24")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.x);
	    	if(backgroundChoice.equals("25")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.y);
	    	if(backgroundChoice.equals("26")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.z);
	    	if(backgroundChoice.equals("27")) service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.zz);
		}
	    
	    // A null source rect takes the whole bitmap, which is scaled to displayRect without
	    // keeping its aspect ratio.
	    c.drawBitmap(service.wallpaperBitmap, null, displayRect, painter);
	    
	    // Text is drawn after the bitmap so it sits on top.
	    if(nameEnabled)
	    {
	    	// Positions "1" to "3" put the text baseline at 1/8, 1/2 or 1/1.18 of the display
	    	// height. On a 1920 px tall display that is 240, 960 and about 1627. x is always the
	    	// horizontal centre, and any other position draws no text.
	    	if(positionChoice.equals("1"))
			 c.drawText(nameText, metrics.widthPixels/2, metrics.heightPixels/8, painter);
			if(positionChoice.equals("2"))
			 c.drawText(nameText, metrics.widthPixels/2, metrics.heightPixels/2, painter);
			if(positionChoice.equals("3"))
			 c.drawText(nameText, metrics.widthPixels/2, metrics.heightPixels/1.18f, painter);
	    }
	   
	    // Requests a collection once this frame's typefaces and the Paint are no longer
	    // referenced.
	    System.gc();
	    c.restore();
	}
	
	
}
