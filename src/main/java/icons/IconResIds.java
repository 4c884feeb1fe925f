package icons;

/** The resources that the callers read under this name, each the R value it names. */
public final class IconResIds {
    public static final int CLOSE = R.drawable.close;
    public static final int coverPlaceholder = R.drawable.cover_placeholder;
    public static final int navIcon = R.drawable.nav_icon;
}
