package theme;

/** The resources that the callers read under this name, each the R value it names. */
public final class IconResIds {
    public static final int breadcrumbDivider = R.drawable.breadcrumb_divider;
}
