package theme;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorResIds {
    public static final int breadcrumbDividerColor = R.color.breadcrumb_divider_color;
    public static final int breadcrumbTextColor = R.color.breadcrumb_text_color;
    public static final int cascade_selector_breadcrumbs_primary_text_color = R.color.cascade_selector_breadcrumbs_primary_text_color;
    public static final int defaultTint = R.color.default_tint;
    public static final int favoriteTint = R.color.favorite_tint;
}
