/*
 * Gives layout resources a second set of names: every field holds the id of the R.layout entry it
 * names, so callers can write LayoutRes2.x where they would otherwise write R.layout.x. The class
 * has no methods and no mutable state. Its fields are fixed when the class is initialized, and
 * nothing in it decides which layout is used.
 */
package app.resources3;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutRes2 {
    /**
     * Field names come in two styles, camelCase and the resource's own snake_case, and a caller
     * must use each name exactly as it is written here.
     */
    public static final int home_tool_bar_r_icon = R.layout.home_tool_bar_r_icon;
    public static final int identificationDialog = R.layout.identification_dialog;
    public static final int jump_title_popup_item = R.layout.jump_title_popup_item;
    public static final int linkAccountConfirmUnlink = R.layout.link_account_confirm_unlink;
    public static final int linkAccountCriteriaLayout = R.layout.link_account_criteria_layout;
    public static final int linkAccountCustomRadioLayout = R.layout.link_account_custom_radio_layout;
    public static final int linkAccountEntranceActivity = R.layout.link_account_entrance_activity;
    public static final int linkAccountMainActivity = R.layout.link_account_main_activity;
    /**
     * This and the three fields after it each name a separate layout, so changing one variant
     * leaves the others untouched.
     */
    public static final int linkAccountOfficialMainActivity = R.layout.link_account_official_main_activity;
    public static final int linkAccountOfficialMainActivityNew = R.layout.link_account_official_main_activity_new;
    public static final int linkAccountOfficialRenameMainActivity = R.layout.link_account_official_rename_main_activity;
    public static final int linkAccountOfficialUpdateMainActivity = R.layout.link_account_official_update_main_activity;
    /**
     * Both this field and link_account_term_explanation_fragment below read
     * R.layout.link_account_term_explanation_fragment, so the two names give the same id.
     */
    public static final int linkAccountTermExplanationFragment = R.layout.link_account_term_explanation_fragment;
    public static final int linkAccountTermExplanationItem = R.layout.link_account_term_explanation_item;
    public static final int linkAccountThingKnowItemSmall = R.layout.link_account_thing_know_item_small;
    public static final int linkAccountTingKnowItem = R.layout.link_account_ting_know_item;
    public static final int linkAccountValidateItem = R.layout.link_account_validate_item;
    public static final int linkAccountVerifyResultItem = R.layout.link_account_verify_result_item;
    /**
     * This layout has only a snake_case name here, with no camelCase counterpart.
     */
    public static final int link_account_official_verify_main_activity = R.layout.link_account_official_verify_main_activity;
    public static final int link_account_result_layout = R.layout.link_account_result_layout;
    public static final int link_account_rich_text_item = R.layout.link_account_rich_text_item;
    public static final int link_account_term_explanation_fragment = R.layout.link_account_term_explanation_fragment;
    /**
     * The mux layouts below share a prefix only by name; each field is still its own layout id.
     */
    public static final int muxLayoutNavBar = R.layout.mux_layout_nav_bar;
    public static final int muxLayoutNavCenterTitleBar = R.layout.mux_layout_nav_center_title_bar;
    public static final int muxRedDotIconLayout = R.layout.mux_red_dot_icon_layout;
    public static final int muxTextField = R.layout.mux_text_field;
    public static final int mux_action_sheet = R.layout.mux_action_sheet;
    public static final int mux_action_sheet_icon_item = R.layout.mux_action_sheet_icon_item;
    public static final int mux_action_sheet_text_item = R.layout.mux_action_sheet_text_item;
    public static final int pulseLayoutNavBar = R.layout.pulse_layout_nav_bar;
    public static final int sideSheet = R.layout.side_sheet;
    /**
     * This is a separate resource from linkAccountTermExplanationFragment, even though the two
     * names look alike.
     */
    public static final int termExplanationFragment = R.layout.term_explanation_fragment;
    public static final int tipPopup = R.layout.tip_popup;
    public static final int tooltipPopup = R.layout.tooltip_popup;
    /**
     * This is a different layout from tooltipPopup, so swapping the two changes which view a
     * caller inflates.
     */
    public static final int tooltip_root = R.layout.tooltip_root;
    public static final int workBenchGuide = R.layout.work_bench_guide;
}
