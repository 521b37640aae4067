package pixelate.themes.my.name.live.wallpaper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Keeps one ARGB int; -1, opaque white, is used when nothing is persisted or declared.
 */
public class ColorPickerPreference
  extends DialogPreference
{
  private int color;
  private HsvColorWheelView colorView;
  
  public ColorPickerPreference(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  protected void onBindDialogView(View paramView)
  {
    super.onBindDialogView(paramView);
    // colorView exists here because onCreateDialogView runs before binding; the stored color is
    // pushed in each time the dialog opens.
    colorView.setColor(color);
  }
  
  protected View onCreateDialogView()
  {
    RelativeLayout localRelativeLayout = new RelativeLayout(getContext());
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
    localLayoutParams.addRule(13);
    colorView = new HsvColorWheelView(getContext());
    // The wheel needs an id for its hsv to be saved and restored with the dialog.
    colorView.setId(1);
    localRelativeLayout.addView(colorView, localLayoutParams);
    return localRelativeLayout;
  }
  
  protected void onDialogClosed(boolean paramBoolean)
  {
    // Only an OK close that the change listener accepts updates the field; cancel keeps the old
    // color.
    if ((paramBoolean) && (shouldPersist()) && (callChangeListener(Integer.valueOf(colorView.getColor()))))
    {
      color = colorView.getColor();
      persistInt(color);
    }
  }
  
  protected Object onGetDefaultValue(TypedArray paramTypedArray, int paramInt)
  {
    return Integer.valueOf(paramTypedArray.getInt(paramInt, -1));
  }
  
  protected void onPrepareDialogBuilder(AlertDialog.Builder paramBuilder)
  {
    super.onPrepareDialogBuilder(paramBuilder);
    paramBuilder.setTitle(null);
  }
  
  protected void onSetInitialValue(boolean paramBoolean, Object paramObject)
  {
    if (paramBoolean)
    {
      color = getPersistedInt(-1);
      return;
    }
    color = ((Integer)paramObject).intValue();
  }
}
