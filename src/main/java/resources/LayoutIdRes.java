/*
 * Holds only layout ids, each an R.layout int, under upper-case and camelCase names alike.
 */
package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIdRes {
    public static final int DYNAMIC_LIST_CELL_ITEM_BIG_TITLE = R.layout.dynamic_list_cell_item_big_title;
    public static final int HOME_CELL_ITEM_TASK_TITLE = R.layout.home_cell_item_task_title;
    /**
     * M_SETUP_TASK reads set_up_task_cell_v4 while setUpTaskCellV5 below reads v5, so callers pick
     * a cell version by the field they pass.
     */
    public static final int M_SETUP_TASK = R.layout.dynamic_list_set_up_task_cell_v4;
    /**
     * defaultId names a layout, R.layout.default_id, not a view id, despite the name.
     */
    public static final int defaultId = R.layout.default_id;
    public static final int dynamicListCollapseCell = R.layout.dynamic_list_collapse_cell;
    public static final int dynamicListItem = R.layout.dynamic_list_item;
    public static final int dynamicListRssBannerCell = R.layout.dynamic_list_rss_banner_cell;
    public static final int dynamicListToggleView = R.layout.dynamic_list_toggle_view;
    public static final int homeCellItemWelriLix = R.layout.home_cell_item_welri_lix;
    public static final int onboardingStatusCell = R.layout.onboarding_status_cell;
    public static final int pulseSheetContent = R.layout.pulse_sheet_content;
    public static final int setUpTaskCellV5 = R.layout.dynamic_list_set_up_task_cell_v5;
}
