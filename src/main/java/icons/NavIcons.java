package icons;

/** The resources that the callers read under this name, each the R value it names. */
public final class NavIcons {
    public static final int BACK_ICON = R.drawable.back_icon;
    public static final int backArrow = R.drawable.back_arrow;
}
