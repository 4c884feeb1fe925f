/*
 * Holds the tab-bar and radio-item drawables under the names the callers read. Most come in pairs,
 * a base icon and its selected form, each field copying one R.drawable value.
 */
package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableRes2 {
    /**
     * Each tab icon has a _selected or Selected partner; a caller showing a selected tab reads the
     * partner field, not a state of this one.
     */
    public static final int ic_home_tab = R.drawable.ic_home_tab;
    public static final int ic_home_tab_selected = R.drawable.ic_home_tab_selected;
    public static final int ic_home_tab_workbench = R.drawable.ic_home_tab_workbench;
    public static final int ic_home_tab_workbench_selected = R.drawable.ic_home_tab_workbench_selected;
    public static final int iconDrawable = R.drawable.icon_drawable;
    public static final int ordersTabIcon = R.drawable.orders_tab_icon;
    public static final int ordersTabIconSelected = R.drawable.orders_tab_icon_selected;
    public static final int productsTabIcon = R.drawable.products_tab_icon;
    public static final int productsTabIconSelected = R.drawable.products_tab_icon_selected;
    /**
     * radioItemBackground and radioItemSelectedBackground pair the same way for the radio item's
     * two states.
     */
    public static final int radioItemBackground = R.drawable.radio_item_background;
    public static final int radioItemSelectedBackground = R.drawable.radio_item_selected_background;
    /**
     * The uk-prefixed order and product icons are separate resources from ordersTabIcon and
     * productsTabIcon, with their own selected partners.
     */
    public static final int ukOrdersTabIcon = R.drawable.uk_orders_tab_icon;
    public static final int ukOrdersTabIconSelected = R.drawable.uk_orders_tab_icon_selected;
    public static final int ukProductsTabIcon = R.drawable.uk_products_tab_icon;
    public static final int ukProductsTabIconSelected = R.drawable.uk_products_tab_icon_selected;
    public static final int unlinkCheckImage = R.drawable.unlink_check_image;
}
