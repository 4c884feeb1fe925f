package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class IdRes2 {
    public static final int bottomSheet = R.id.bottom_sheet;
    public static final int container = R.id.container;
    public static final int contentDialog = R.id.content_dialog;
    public static final int contentWrapper = R.id.content_wrapper;
    public static final int insetsLayout = R.id.insets_layout;
    public static final int iv_action_close = R.id.iv_action_close;
    public static final int iv_action_first = R.id.iv_action_first;
    public static final int iv_action_second = R.id.iv_action_second;
    public static final int lv_actions = R.id.lv_actions;
    public static final int mask = R.id.mask;
    public static final int scrollableContent = R.id.scrollable_content;
    public static final int tooltipRoot = R.id.tooltip_root;
    public static final int tooltip_content = R.id.tooltip_content;
    public static final int tv_action_description = R.id.tv_action_description;
    public static final int tv_action_title = R.id.tv_action_title;
    public static final int tv_sheet_title = R.id.tv_sheet_title;
}
