package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class MuxColors {
    public static final int activeText = R.color.active_text;
    public static final int bar_background = R.color.bar_background;
    public static final int breadcrumbText = R.color.breadcrumb_text;
    public static final int defaultHighlightColor = R.color.default_highlight_color;
    public static final int separatorColor = R.color.separator_color;
}
