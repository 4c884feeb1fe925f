package bw1;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorIds {
    public static final int welcome_bar_color = R.color.welcome_bar_color;
    public static final int welcome_region_link = R.color.welcome_region_link;
    public static final int welcome_region_text = R.string.welcome_region_text;
}
