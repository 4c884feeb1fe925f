/*
 * Gathers view and layout resource ids from the generated R class into named constants. Field
 * names do not always match the resource they point to: growth_center_tips_cell holds
 * R.layout.melvi_rel_tips_cell, and shopItem holds R.layout.shop_item. Look up the right-hand side
 * before renaming or removing an entry.
 */
package resources;

public final class LayoutIds {
  /**
   * The first three fields point to view ids in R.id, not to layouts.
   */
  public static final int resourceIdFirst = R.id.cache_buster;

  public static final int resourceIdSecond = R.id.footer_layout8;

  public static final int resourceIdThird = R.id.navigationBarBackground;

    /**
     * Each field from here on refers to a layout in R.layout. Changing an entry here changes which
     * layout every caller of that field uses.
     */
    public static final int WEEK_PICKER = R.layout.week_picker;
    public static final int growth_center_sell_on_tiktok_activity = R.layout.melvi_rel_sell_on_tiktok_activity;
    public static final int growth_center_sell_on_tt_entrance_activity = R.layout.melvi_rel_sell_on_tt_entrance_activity;
    public static final int growth_center_tips_cell = R.layout.melvi_rel_tips_cell;
    public static final int growth_center_tips_item = R.layout.melvi_rel_tips_item;
    public static final int growth_center_video_item = R.layout.melvi_rel_video_item;
    public static final int iconItemLayout = R.layout.mux_tab_view_icon_item_layout;
    public static final int iconLayout = R.layout.mux_tab_view_icon_layout;
    public static final int linkAccountC2bBindingNotificationItem = R.layout.link_account_c2b_binding_notification_item;
    public static final int linkAccountC2bBindingNotificationLayout = R.layout.link_account_c2b_binding_notification_layout;
    public static final int linkAccountC2bCommonSheetContent = R.layout.link_account_c2b_common_sheet_content;
    public static final int linkAccountC2bErrorErrorItem = R.layout.link_account_c2b_error_error_item;
    public static final int linkAccountC2bErrorTipsItem = R.layout.link_account_c2b_error_tips_item;
    public static final int melviRelIncubationRewardCard = R.layout.melvi_rel_incubation_reward_card;
    public static final int melviRelIncubationRewardListview = R.layout.melvi_rel_incubation_reward_listview;
    public static final int melviRelIncubationRewardView = R.layout.melvi_rel_incubation_reward_view;
    public static final int mux_tips_bar = R.layout.mux_tips_bar;
    public static final int mux_toast_text_layout = R.layout.mux_toast_text_layout;
    public static final int pulse_alert_dialog_layout = R.layout.pulse_alert_dialog_layout;
    public static final int shopItem = R.layout.shop_item;
    public static final int userFragmentCountrySelectCell = R.layout.user_fragment_country_select_cell;
    public static final int userFragmentCountrySelectGroupCell = R.layout.user_fragment_country_select_group_cell;
    public static final int userItemRegion = R.layout.user_item_region;
}
