package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class NavIcons {
    public static final int collapseIcon = R.drawable.collapse_icon;
    public static final int expandIcon = R.drawable.expand_icon;
    public static final int inputBackground = R.drawable.input_background;
}
