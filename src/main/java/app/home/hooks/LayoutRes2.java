package app.home.hooks;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutRes2 {
    public static final int home_tool_bar_r_icon = R.layout.home_tool_bar_r_icon;
    public static final int jump_title_popup_item = R.layout.jump_title_popup_item;
    public static final int tipPopup = R.layout.tip_popup;
    public static final int workBenchGuide = R.layout.work_bench_guide;
}
