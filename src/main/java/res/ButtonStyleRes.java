package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ButtonStyleRes {
    public static final int button_error = R.drawable.button_error;
    public static final int defaultButtonBackground = R.style.default_button_background;
    public static final int icon_ok = R.drawable.icon_ok;
}
