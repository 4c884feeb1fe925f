/*
 * Base picker settings shared by the date and linkage configs, which set alignment in their
 * constructors. Every field is public and mutable. Callers supply the container, context, data
 * source and texts, while the styling fields start with the defaults below.
 */
package picker.config;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.bytedance.ies.xelement.picker.view.WheelView;

import pickerlisteners.PickerDataSource;

public class PickerConfig {
    public int alignment;

    public ViewGroup container;
    public Context context;

    public PickerDataSource dataSource;
    public boolean autoDismiss;

    public String titleText;
    public String confirmText;
    public String cancelText;

    public int textGravity = 17;
    public int cancelTextColor = -16417281;
    public int confirmTextColor = -16417281;
    public int titleTextColor = -16777216;
    public int wheelBackground = -1;

    public int lineColor = -657931;
    public int itemGravity = 17;
    /**
     * By default the selected item uses the same size as the others, 18 for both.
     */
    public int itemTextSize = 18;
    public int itemTextSizeSelected = 18;
    public int normalTextColor = -5723992;
    public int selectedTextColor = -14013910;
    public int disabledTextColor = -2763307;
    public int highlightTextColor = -1;
    public float lineSpacing = 1.6f;
    public boolean cyclic = true;
    public boolean showLine = true;
    public boolean showSeparator = false;
    /**
     * Defaults to the monospace typeface and five visible wheel items.
     */
    public Typeface typeface = Typeface.MONOSPACE;
    public WheelView.c_2 wheelFill = WheelView.c_2.FILL;
    public int visibleItemCount = 5;
}
