package app.home.hooks;

/** The resources that the callers read under this name, each the R value it names. */
public final class StringIds {
    public static final int deboostedProducts = R.string.deboosted_products;
    public static final int defaultError = R.string.default_error;
    public static final int firstPopupTip = R.string.first_popup_tip;
    public static final int home_tab_title = R.drawable.home_tab_title;
    public static final int income = R.string.income;
    public static final int loading_title = R.string.loading_title;
    public static final int offlineProducts = R.string.offline_products;
    public static final int orders = R.string.orders;
    public static final int ordersTabTitle = R.drawable.orders_tab_title;
    public static final int preparingToShip = R.string.preparing_to_ship;
    public static final int processing = R.string.processing;
    public static final int products = R.string.products;
    public static final int productsTabTitle = R.drawable.products_tab_title;
    public static final int secondPopupTip = R.string.second_popup_tip;
    public static final int todaysOrders = R.string.todays_orders;
    public static final int uploadFailedProducts = R.string.upload_failed_products;
}
