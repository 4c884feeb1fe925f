/*
 * Despite the class name, mixes view ids and drawable ids, all as plain ints, so the type doesn't
 * show which resource kind a field holds.
 */
package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class IdRes {
    public static final int actionButtonIcon = R.drawable.action_button_icon;
    public static final int arrow_left_S_nav = R.drawable.arrow_left_s_nav;
    public static final int contact_tip_text = R.id.contact_tip_text;
    public static final int delete = R.id.delete;
    public static final int download = R.id.download;
    public static final int edit = R.id.edit;
    public static final int icon_checkbox_default = R.drawable.icon_checkbox_default;
    public static final int icon_checkbox_selected = R.drawable.icon_checkbox_selected;
    /**
     * navActionSlot reads R.id.right_container, so the field name doesn't match the view id it
     * finds.
     */
    public static final int navActionSlot = R.id.right_container;
    public static final int page_index = R.id.page_index;
    /**
     * policyChecked and policyUnchecked alias icon_checkbox_selected and icon_checkbox_default,
     * the same drawables as the two icon_checkbox fields above.
     */
    public static final int policyChecked = R.drawable.icon_checkbox_selected;
    public static final int policyUnchecked = R.drawable.icon_checkbox_default;
    public static final int sheetBackground = R.id.sheet_background;
    public static final int sheetRoot = R.id.sheet_root;
    public static final int viewPager = R.id.view_pager;
    public static final int welcomeIcon = R.drawable.welcome_icon;
}
