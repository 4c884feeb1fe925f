package app.res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorResources {
    public static final int cardBackground = R.color.card_background;
    public static final int dividerColor = R.color.divider_color;
    public static final int iconColor = R.color.icon_color;
    public static final int subtitleColor = R.string.subtitle_color;
    public static final int titleColor = R.string.title_color;
}
