/*
 * Draws a square HSV picker with three parts: a hue and saturation disc in the middle, a left half
 * ring filled with the current color, and a right half ring whose angle sets the value. The right
 * ring is shaded from black at the top to the full-value color at the bottom. The hsv array is the
 * only selection state: onTouchEvent writes it, onDraw and getColor read it, and setColor and
 * instance restore replace it. onSizeChanged has to run before drawing, because it derives every
 * radius, the cached disc bitmap, the ring paths and the rotation matrix from the width.
 */
package pixelate.themes.my.name.live.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

public class HsvColorWheelView
  extends View
{
  private Bitmap wheelBitmap;
  private Paint wheelPaint;
  private Paint huePaint;
  private Paint valuePaint;
  private Paint trianglePaint;
  private Paint selectorOutlinePaint;
  private Paint selectorLinePaint;
  /**
   * These four sizes are whole-pixel percentages of the view width, recomputed in onSizeChanged.
   */
  private int strokeWidth;
  private int gapWidth;
  private int triangleWidth;
  private int indicatorInset;
  /**
   * wheelRadius is the innermost of the three radii; the disc sits strokeWidth inside innerRadius.
   */
  private int wheelRadius;
  private int outerRadius;
  private int innerRadius;
  private Path hueRingPath;
  private Path valueRingPath;
  private Path trianglePath;
  /**
   * Holds hue in degrees, with saturation and value in 0..1. It starts as white: zero saturation
   * and full value.
   */
  private float[] hsv = { 0.0F, 0.0F, 1.0F };
  private RectF outerRect;
  private RectF innerRect;
  private Matrix rotationMatrix;
  private RectF selectorRect;
  private final int minStroke = 2;
  private final int selectorRadius = 5;
  private final int handleSize = 10;
  private final int shadowOffset = 4;
  
  public HsvColorWheelView(Context context)
  {
    super(context);
    initPaints();
  }
  
  /**
   * Renders the disc once per size: a sweep of hue stops 30 degrees apart, with a radial gradient
   * from white at the center composed over it. The angle therefore picks the hue and the distance
   * from the center picks the saturation.
   */
  private Bitmap createHueWheelBitmap(int width, int height)
  {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    int[] hueColors = new int[13];
    float[] stopHsv = { 0.0F, 1.0F, 1.0F };
    for (int index = 0; index < hueColors.length; index++)
    {
      // The stop at sweep angle index*30 gets hue angle+180, so index 0 at the right edge is hue
      // 180 and index 3 at the bottom is hue 270. onTouchEvent and onDraw use the same +180 shift.
      stopHsv[0] = (index * 30 + 180) % 360;
      hueColors[index] = Color.HSVToColor(stopHsv);
    }
    // Repeating the first color as the last stop closes the sweep, so there is no seam at angle 0.
    hueColors[12] = hueColors[0];
    SweepGradient hueGradient = new SweepGradient(width / 2, height / 2, hueColors, null);
    // Reads wheelRadius, which onSizeChanged assigns before calling this method.
    RadialGradient saturationGradient = new RadialGradient(width / 2, height / 2, wheelRadius, Color.WHITE, 16777215, Shader.TileMode.CLAMP);
    wheelPaint.setShader(new ComposeShader(hueGradient, saturationGradient, PorterDuff.Mode.SRC_OVER));
    new Canvas(bitmap).drawCircle(width / 2, height / 2, wheelRadius, wheelPaint);
    return bitmap;
  }
  
  private void initPaints()
  {
    selectorOutlinePaint = new Paint();
    selectorOutlinePaint.setStyle(Paint.Style.STROKE);
    selectorOutlinePaint.setStrokeWidth(2.0F);
    selectorOutlinePaint.setARGB(128, 0, 0, 0);
    selectorLinePaint = new Paint();
    selectorLinePaint.setStyle(Paint.Style.STROKE);
    selectorLinePaint.setStrokeWidth(2.0F);
    trianglePaint = new Paint();
    wheelPaint = new Paint();
    wheelPaint.setAntiAlias(true);
    wheelPaint.setDither(true);
    valuePaint = new Paint();
    valuePaint.setAntiAlias(true);
    valuePaint.setDither(true);
    huePaint = new Paint();
    huePaint.setAntiAlias(true);
    hueRingPath = new Path();
    valueRingPath = new Path();
    trianglePath = new Path();
    outerRect = new RectF();
    innerRect = new RectF();
    selectorRect = new RectF();
  }
  
  /**
   * Draws a pointer just outside the value ring at the value angle: its tip is on outerRadius and
   * its base is triangleWidth further out. For value 0.5 the angle is 0, so the tip sits at the
   * right edge of the ring.
   */
  private void drawSelectorTriangle(Canvas canvas)
  {
    int centerX = getWidth() / 2;
    int centerY = getHeight() / 2;
    // Maps value 0..1 to -pi/2..pi/2, which runs from the top through the right to the bottom,
    // matching the shading of the value ring.
    double angle = (hsv[2] - 0.5F) * Math.PI;
    // the triangle's base spans pi/96 on each side of the value angle
    double leftAngle = Math.PI / 96 + angle;
    double rightAngle = angle - Math.PI / 96;
    double tipX = Math.cos(angle) * outerRadius;
    double tipY = Math.sin(angle) * outerRadius;
    double leftX = Math.cos(leftAngle) * (outerRadius + triangleWidth);
    double leftY = Math.sin(leftAngle) * (outerRadius + triangleWidth);
    double rightX = Math.cos(rightAngle) * (outerRadius + triangleWidth);
    double rightY = Math.sin(rightAngle) * (outerRadius + triangleWidth);
    trianglePath.reset();
    trianglePath.moveTo((float)tipX + centerX, (float)tipY + centerY);
    trianglePath.lineTo((float)leftX + centerX, (float)leftY + centerY);
    trianglePath.lineTo((float)rightX + centerX, (float)rightY + centerY);
    trianglePath.lineTo(centerX + (float)tipX, centerY + (float)tipY);
    // One paint serves both the fill and the outline, so its style and color are set again before
    // each pass.
    trianglePaint.setColor(Color.HSVToColor(hsv));
    trianglePaint.setStyle(Paint.Style.FILL);
    canvas.drawPath(trianglePath, trianglePaint);
    trianglePaint.setStyle(Paint.Style.STROKE);
    trianglePaint.setStrokeJoin(Paint.Join.ROUND);
    trianglePaint.setColor(Color.BLACK);
    canvas.drawPath(trianglePath, trianglePaint);
  }
  
  public int getColor()
  {
    // HSVToColor returns full alpha, so the color is always opaque.
    return Color.HSVToColor(hsv);
  }
  
  @SuppressLint({"DrawAllocation"})
  protected void onDraw(Canvas canvas)
  {
    int centerX = getWidth() / 2;
    int centerY = getHeight() / 2;
    // The bitmap is 2*wheelRadius square, so this offset centers it.
    canvas.drawBitmap(wheelBitmap, centerX - wheelRadius, centerY - wheelRadius, null);
    huePaint.setColor(Color.HSVToColor(hsv));
    canvas.drawPath(hueRingPath, huePaint);
    // The value gradient is rebuilt on each draw because its middle stop is the current hue and
    // saturation at full value, which is why the draw-allocation lint is suppressed.
    float[] fullValueHsv = { hsv[0], hsv[1], 1.0F };
    int[] valueColors = { Color.BLACK, Color.HSVToColor(fullValueHsv), Color.WHITE };
    SweepGradient valueGradient = new SweepGradient(centerX, centerY, valueColors, null);
    // Rotating the sweep by 270 degrees starts it at the top. On the right ring, black is then at
    // the top and the full color at the bottom, and the white half falls on the left, where this
    // paint is not drawn.
    valueGradient.setLocalMatrix(rotationMatrix);
    valuePaint.setShader(valueGradient);
    canvas.drawPath(valueRingPath, valuePaint);
    float hueRadians = (float)Math.toRadians(hsv[0]);
    // Negating cos and sin undoes the +180 shift on the hue, so the marker lands where the touch
    // was. For example, hue 180 at saturation 1 puts it at the right edge of the disc.
    int selectorX = (int)(-Math.cos(hueRadians) * hsv[1] * wheelRadius) + centerX;
    int selectorY = (int)(-Math.sin(hueRadians) * hsv[1] * wheelRadius) + centerY;
    // The marker diameter is 7.5% of the disc radius, which is about 10.9 px for a 145 px radius.
    float selectorSize = 0.075F * wheelRadius;
    int selectorLeft = (int)(selectorX - selectorSize / 2.0F);
    int selectorTop = (int)(selectorY - selectorSize / 2.0F);
    selectorRect.set(selectorLeft, selectorTop, selectorLeft + selectorSize, selectorTop + selectorSize);
    canvas.drawOval(selectorRect, selectorOutlinePaint);
    // The value line is gray with brightness 1 - value, so it contrasts with the ring: white near
    // the black top and black near the bright bottom.
    selectorLinePaint.setColor(Color.HSVToColor(new float[] { 0.0F, 0.0F, 1.0F - hsv[2] }));
    double valueAngle = Math.PI * (hsv[2] - 0.5F);
    float cos = (float)Math.cos(valueAngle);
    float sin = (float)Math.sin(valueAngle);
    float startX = cos * innerRadius + centerX;
    float startY = sin * innerRadius + centerY;
    float endX = cos * outerRadius + centerX;
    float endY = sin * outerRadius + centerY;
    canvas.drawLine(startX, startY, endX, endY, selectorLinePaint);
    // triangleWidth is 0 for widths under 25 px, since 4*24/100 truncates to 0.
    if (triangleWidth > 0) {
      drawSelectorTriangle(canvas);
    }
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Uses the smaller offered size for both sides. onSizeChanged derives all radii from the width
    // alone, and this keeps the width equal to the height.
    int size = Math.min(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    setMeasuredDimension(size, size);
  }
  
  protected void onRestoreInstanceState(Parcelable state)
  {
    if (state instanceof Bundle)
    {
      Bundle bundle = (Bundle)state;
      // Takes the HSV array saved under "color" and passes the nested parent state on to the
      // superclass.
      hsv = bundle.getFloatArray("color");
      super.onRestoreInstanceState(bundle.getParcelable("super"));
      return;
    }
    super.onRestoreInstanceState(state);
  }
  
  protected Parcelable onSaveInstanceState()
  {
    // Wraps the parent state in a Bundle next to the HSV array; onRestoreInstanceState unpacks the
    // same two keys.
    Bundle bundle = new Bundle();
    bundle.putFloatArray("color", hsv);
    bundle.putParcelable("super", super.onSaveInstanceState());
    return bundle;
  }
  
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    int centerX = width / 2;
    int centerY = height / 2;
    // For a width of 500 these give stroke 25, gap 10, triangle 20 and inset 50, so outerRadius is
    // 220, innerRadius 170 and wheelRadius 145, with a 290 px disc bitmap.
    strokeWidth = 5 * width / 100;
    gapWidth = 2 * width / 100;
    triangleWidth = 4 * width / 100;
    indicatorInset = 10 * width / 100;
    // The gap and the triangle room are kept outside the value ring so the pointer fits inside the
    // view.
    outerRadius = width / 2 - gapWidth - triangleWidth;
    innerRadius = outerRadius - indicatorInset;
    wheelRadius = innerRadius - strokeWidth;
    outerRect.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
    innerRect.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
    // Rebuilt on every size change, because the disc depends on wheelRadius.
    wheelBitmap = createHueWheelBitmap(2 * wheelRadius, 2 * wheelRadius);
    rotationMatrix = new Matrix();
    rotationMatrix.preRotate(270.0F, width / 2, height / 2);
    // Outer arc from the top counterclockwise to the bottom, then the inner arc back: the left
    // half ring. The value ring below mirrors it on the right. Both start empty at each size.
    hueRingPath.reset();
    valueRingPath.reset();
    hueRingPath.arcTo(outerRect, 270.0F, -180.0F);
    hueRingPath.arcTo(innerRect, 90.0F, 180.0F);
    valueRingPath.arcTo(outerRect, 270.0F, 180.0F);
    valueRingPath.arcTo(innerRect, 90.0F, -180.0F);
  }
  
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean handled = true;
    switch (event.getAction())
    {
    // Returning true for DOWN keeps the following MOVE events coming.
    case MotionEvent.ACTION_DOWN: 
    case MotionEvent.ACTION_MOVE: 
      int touchX = (int)event.getX();
      int touchY = (int)event.getY();
      int dx = touchX - getWidth() / 2;
      int dy = touchY - getHeight() / 2;
      double distance = Math.sqrt(dx * dx + dy * dy);
      // inside the wheel: angle picks the hue, distance the saturation
      if (distance <= wheelRadius)
      {
        // atan2 returns -180..180 degrees, so the hue lands in 0..360. A touch straight below the
        // center gives 90+180 = 270.
        hsv[0] = (float)(Math.toDegrees(Math.atan2(dy, dx)) + 180.0D);
        // Saturation is the fraction of the radius, so a touch halfway out gives 0.5.
        hsv[1] = Math.max(0.0F, Math.min(1.0F, (float)(distance / wheelRadius)));
        invalidate();
        break;
      }
      // right-hand ring: angle picks the value
      if (touchX >= getWidth() / 2 && distance >= innerRadius)
      {
        // On the right half, atan2 lies in -pi/2..pi/2, so value runs from 0 at the top through
        // 0.5 at the right to 1 at the bottom. No upper distance bound is checked, so touches
        // beyond the ring also count.
        hsv[2] = (float)Math.max(0.0D, Math.min(1.0D, Math.atan2(dy, dx) / Math.PI + 0.5D));
        invalidate();
      }
      break;
    default: 
      // Actions other than DOWN and MOVE go to View's default handling. DOWN and MOVE return true
      // even when they miss both areas.
      handled = super.onTouchEvent(event);
      break;
    }
    return handled;
  }
  
  /**
   * Overwrites the hsv entries in place from an ARGB int; ColorPickerPreference calls this while
   * binding the dialog view.
   */
  public void setColor(int color)
  {
    Color.colorToHSV(color, hsv);
  }
}
