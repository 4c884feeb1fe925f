package accountres;

/** The resources that the callers read under this name, each the R value it names. */
public final class AccountColors {
    public static final int highlight = R.color.highlight;
    public static final int pageBackground = R.color.page_background;
}
