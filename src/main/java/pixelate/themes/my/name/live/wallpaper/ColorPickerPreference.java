/*
 * Dialog preference that edits one color through an HsvColorWheelView. onSetInitialValue loads the
 * color from storage or from the declared default, and onCreateDialogView builds a new wheel each
 * time the dialog opens. onBindDialogView pushes the stored color into that wheel. onDialogClosed
 * reads the wheel back and persists the result only after a positive button and only if the change
 * listener accepts it.
 */
package pixelate.themes.my.name.live.wallpaper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Keeps one ARGB int; opaque white is used when nothing is persisted or declared.
 */
public class ColorPickerPreference
  extends DialogPreference
{
  private int color;
  private HsvColorWheelView colorView;
  
  public ColorPickerPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  protected void onBindDialogView(View view)
  {
    super.onBindDialogView(view);
    colorView.setColor(color);
  }
  
  protected View onCreateDialogView()
  {
    RelativeLayout layout = new RelativeLayout(getContext());
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    colorView = new HsvColorWheelView(getContext());
    // Android saves a view's instance state only when it has an id, so this lets the wheel's HSV
    // array survive recreation.
    colorView.setId(1);
    layout.addView(colorView, layoutParams);
    return layout;
  }
  
  protected void onDialogClosed(boolean positiveResult)
  {
    // If callChangeListener rejects the new color, both the field and the stored value stay as
    // they were.
    if (positiveResult && shouldPersist() && callChangeListener(colorView.getColor()))
    {
      color = colorView.getColor();
      persistInt(color);
    }
  }
  
  protected Object onGetDefaultValue(TypedArray attributes, int index)
  {
    return attributes.getInt(index, Color.WHITE);
  }
  
  protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
  {
    super.onPrepareDialogBuilder(builder);
    builder.setTitle(null);
  }
  
  protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue)
  {
    if (restorePersistedValue)
    {
      color = getPersistedInt(Color.WHITE);
      return;
    }
    // Here defaultValue is the Integer that onGetDefaultValue read from the XML attribute.
    color = (Integer)defaultValue;
  }
}
