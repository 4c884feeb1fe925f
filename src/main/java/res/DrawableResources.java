package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableResources {
    public static final int coverRes = R.drawable.cover_res;
    public static final int ic_nav_back = R.drawable.ic_nav_back;
    public static final int orderCardIcon = R.drawable.order_card_icon;
    public static final int productCardIcon = R.drawable.product_card_icon;
}
