package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutRes2 {
    public static final int muxLayoutNavBar = R.layout.mux_layout_nav_bar;
    public static final int muxLayoutNavCenterTitleBar = R.layout.mux_layout_nav_center_title_bar;
    public static final int muxRedDotIconLayout = R.layout.mux_red_dot_icon_layout;
    public static final int muxTextField = R.layout.mux_text_field;
    public static final int pulseLayoutNavBar = R.layout.pulse_layout_nav_bar;
}
