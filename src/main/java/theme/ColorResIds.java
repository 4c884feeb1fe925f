package theme;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorResIds {
    public static final int breadcrumbDividerColor = R.color.breadcrumb_divider_color;
    public static final int breadcrumbTextColor = R.string.breadcrumb_text_color;
}
