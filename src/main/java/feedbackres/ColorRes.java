package feedbackres;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorRes {
    public static final int pageBackground = R.color.page_background;
    public static final int searchBarBackground = R.color.search_bar_background;
    public static final int textPrimary = R.color.text_primary;
    public static final int textSecondary = R.color.text_secondary;
}
