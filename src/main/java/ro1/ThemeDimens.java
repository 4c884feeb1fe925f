package ro1;

/** The resources that the callers read under this name, each the R value it names. */
public final class ThemeDimens {
    public static final int closeIcon = R.drawable.close_icon;
    public static final int divider = R.drawable.divider;
}
