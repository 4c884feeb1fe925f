package mp1;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorRes {
    public static final int bg_input = R.color.bg_input;
    public static final int bg_primary = R.color.bg_primary;
    public static final int brand_link = R.color.brand_link;
}
