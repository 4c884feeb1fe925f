/*
 * Gives the button, check box and underline drawables the names callers read them by. Each is an
 * int constant copied from the matching R.drawable id.
 */
package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ButtonStyleRes {
    public static final int PLACEHOLDER_ICON = R.drawable.placeholder_icon;
    /**
     * Top, bottom, start and end shapes each come in a plain form and a Danger form.
     */
    public static final int bottomButton = R.drawable.bottom_button;
    public static final int bottomDangerButton = R.drawable.bottom_danger_button;
    /**
     * Box and underline each have a checked and an unchecked drawable, and the underline also has
     * an error one.
     */
    public static final int boxChecked = R.drawable.box_checked;
    public static final int boxUnchecked = R.drawable.box_unchecked;
    public static final int button_error = R.drawable.button_error;
    public static final int defaultButtonBackground = R.drawable.default_button_background;
    public static final int endButton = R.drawable.end_button;
    public static final int endDangerButton = R.drawable.end_danger_button;
    public static final int icon_ok = R.drawable.icon_ok;
    public static final int selectedItemBg = R.drawable.selected_item_bg;
    public static final int startButton = R.drawable.start_button;
    public static final int startDangerButton = R.drawable.start_danger_button;
    public static final int topButton = R.drawable.top_button;
    public static final int topDangerButton = R.drawable.top_danger_button;
    public static final int underlineChecked = R.drawable.underline_checked;
    public static final int underlineError = R.drawable.underline_error;
    public static final int underlineUnchecked = R.drawable.underline_unchecked;
}
