package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIds {
    public static final int emptyState = R.layout.empty_state;
    public static final int fragment_text_sheet = R.layout.fragment_text_sheet;
    public static final int growth_center_mission_card_cell = R.layout.growth_center_mission_card_cell;
    public static final int growth_center_mission_detail_popup_fragment = R.layout.growth_center_mission_detail_popup_fragment;
    public static final int homeCellItemTask = R.layout.home_cell_item_task;
    public static final int incubationStageStep = R.layout.incubation_stage_step;
    public static final int inspiredChildItem = R.layout.inspired_child_item;
    public static final int jsonEditDialog = R.layout.json_edit_dialog;
    public static final int layoutNumber = R.layout.layout_number;
    public static final int layoutString = R.layout.layout_string;
    public static final int loopBanner = R.layout.loop_banner;
    public static final int melviRelCellItemTask = R.layout.melvi_rel_cell_item_task;
    public static final int muxAlertDialogLayout = R.layout.mux_alert_dialog_layout;
    public static final int muxCenterLoading = R.layout.mux_center_loading;
    public static final int muxPeriodDatePickerViewLayout = R.layout.mux_period_date_picker_view_layout;
    public static final int muxPeriodTimePickerViewLayout = R.layout.mux_period_time_picker_view_layout;
    public static final int muxRectCheckboxGroup = R.layout.mux_rect_checkbox_group;
    public static final int muxSendcodeSuffix = R.layout.mux_sendcode_suffix;
    public static final int muxSingleSelectItem = R.layout.mux_single_select_item;
    public static final int muxTabViewLayout = R.layout.mux_tab_view_layout;
    public static final int muxWarningEditLayout = R.layout.mux_warning_edit_layout;
    public static final int mux_state_layout = R.layout.mux_state_layout;
    public static final int mux_warning_edit_area = R.layout.mux_warning_edit_area;
    public static final int questionNotFound = R.layout.question_not_found;
    public static final int radioItemView = R.layout.radio_item_view;
    public static final int rewardFragment = R.layout.reward_fragment;
    public static final int tipsLayout = R.layout.tips_layout;
    public static final int user_fragment_region_select = R.layout.user_fragment_region_select;
}
