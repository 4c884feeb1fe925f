package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableRes {
    public static final int LOGISTICS_ICON = R.drawable.logistics_icon;
    public static final int PLACEHOLDER = R.drawable.placeholder;
    public static final int ic_shopping_bag = R.drawable.ic_shopping_bag;
    public static final int ic_shopping_bag_line = R.drawable.ic_shopping_bag_line;
}
