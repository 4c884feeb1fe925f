/*
 * Gathers string identifiers in one place: three fixed numeric constants, then aliases that copy
 * generated R.string values, so callers can refer to StringIds instead of R.string. The aliases
 * fall into labels for products, orders, income and shipping states, popup tips and fallback
 * messages, and the texts of a welcome and shop-selection flow.
 */
package app.resource.ids;

public final class StringIds {
    public static final int firstId = 2131297888;

    public static final int secondId = 2131298283;

    public static final int thirdId = 2131298292;

    /**
     * Product and order labels; some constants keep the resource's snake_case name, others use a
     * camelCase form of it.
     */
    public static final int deboostedProducts = R.string.deboosted_products;
    public static final int home_tab_title = R.string.home_tab_title;
    public static final int income = R.string.income;
    public static final int offlineProducts = R.string.offline_products;
    public static final int orders = R.string.orders;
    public static final int preparingToShip = R.string.preparing_to_ship;
    public static final int processing = R.string.processing;
    public static final int products = R.string.products;
    public static final int todaysOrders = R.string.todays_orders;
    public static final int uploadFailedProducts = R.string.upload_failed_products;

    /**
     * Popup tips and the texts for empty search results, a default error and loading.
     */
    public static final int firstPopupTip = R.string.first_popup_tip;
    public static final int secondPopupTip = R.string.second_popup_tip;
    public static final int emptySearchContent = R.string.empty_search_content;
    public static final int defaultError = R.string.default_error;
    public static final int loading_title = R.string.loading_title;
    /**
     * Signup and shop-selection page titles, then the welcome confirmation dialog's cancel,
     * message and ok texts plus failure and selected-site texts.
     */
    public static final int app_signup_page_title = R.string.app_signup_page_title;
    public static final int shop_select_title = R.string.shop_select_title;
    public static final int welcome_confirm_cancel = R.string.welcome_confirm_cancel;
    public static final int welcome_confirm_message = R.string.welcome_confirm_message;
    public static final int welcome_confirm_ok = R.string.welcome_confirm_ok;
    public static final int welcome_join_failed = R.string.welcome_join_failed;
    public static final int welcome_selected_site = R.string.welcome_selected_site;
    /**
     * Titles for the orders and products tabs.
     */
    public static final int ordersTabTitle = R.string.orders_tab_title;
    public static final int productsTabTitle = R.string.products_tab_title;
}
