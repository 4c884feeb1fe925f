/*
 * Holds view id constants that callers read under this class's name instead of R.id. Each field
 * copies the R.id value it names, so two fields naming the same id hold equal values.
 */
package homeres;

/** The resources that the callers read under this name, each the R value it names. */
public final class ConfigHolder {
    public static final int badge = R.id.badge;
    public static final int bottom_container = R.id.bottom_container;
    public static final int container = R.id.container;
    public static final int divider = R.id.divider;
    public static final int empty_container = R.id.empty_container;
    public static final int footer_frame = R.id.footer_frame;
    public static final int header_frame = R.id.header_frame;
    public static final int list = R.id.list;
    public static final int primary_text = R.id.primary_text;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int region_select = R.id.region_select;
    /**
     * Equal to tool_bar_icon, since both read R.id.icon, so a check by value cannot tell the two
     * apart.
     */
    public static final int right_icon = R.id.icon;
    public static final int second_badge = R.id.second_badge;
    public static final int secondary_text = R.id.secondary_text;
    public static final int title = R.id.title;
    public static final int tool_bar_icon = R.id.icon;
    public static final int toolbar_container = R.id.toolbar_container;
    public static final int view_pager = R.id.view_pager;
}
