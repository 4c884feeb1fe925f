/*
 * Holds drawables for empty, error and back states and for order and product cards under the names
 * the callers read. Each field copies one R.drawable value.
 */
package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableResources {
    public static final int coverRes = R.drawable.cover_res;
    public static final int emptyStateIcon = R.drawable.empty_state_icon;
    /**
     * icBack and ic_nav_back hold the same R values as DrawableIds.ic_back and
     * DrawableIds.ic_nav_back; iconBack here matches DrawableIds.iconBack and IconRes.iconBack.
     */
    public static final int icBack = R.drawable.ic_back;
    public static final int icEmpty = R.drawable.ic_empty;
    public static final int icError = R.drawable.ic_error;
    public static final int ic_nav_back = R.drawable.ic_nav_back;
    public static final int ic_state_empty = R.drawable.ic_state_empty;
    public static final int ic_state_error = R.drawable.ic_state_error;
    public static final int iconBack = R.drawable.icon_back;
    public static final int iconTip = R.drawable.icon_tip;
    public static final int orderCardIcon = R.drawable.order_card_icon;
    public static final int productCardIcon = R.drawable.product_card_icon;
}
