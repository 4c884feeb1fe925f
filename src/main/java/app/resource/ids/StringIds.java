package app.resource.ids;

/**
 * Values are compile-time constants, inlined wherever they are referenced.
 */
public final class StringIds {
    public static final int firstId = 2131297888;

    public static final int secondId = 2131298283;

    public static final int thirdId = 2131298292;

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
}
