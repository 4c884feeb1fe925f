package ds;

/** The icons that the callers read under this name, each the R value it names. */
public final class IconTokens {
    public static final int activeIcon = R.drawable.favorite_icon;
    public static final int inactiveIcon = R.drawable.unfavorite_icon;
}
