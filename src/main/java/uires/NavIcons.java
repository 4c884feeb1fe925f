package uires;

/** The resources that the callers read under this name, each the R value it names. */
public final class NavIcons {
    public static final int BACK = R.drawable.back;
    public static final int BACK_ICON = R.drawable.back_icon;
    public static final int CLOSE_ALL = R.drawable.close_all;
    public static final int back = R.drawable.back;
    public static final int backArrow = R.drawable.back_arrow;
    public static final int close = R.drawable.close;
    public static final int collapseIcon = R.drawable.collapse_icon;
    public static final int expandIcon = R.drawable.expand_icon;
    public static final int inputBackground = R.drawable.input_background;
    public static final int placeholder = R.drawable.placeholder;
}
