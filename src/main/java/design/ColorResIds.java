package design;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorResIds {
    public static final int defaultTint = R.color.default_tint;
    public static final int favoriteTint = R.color.favorite_tint;
}
