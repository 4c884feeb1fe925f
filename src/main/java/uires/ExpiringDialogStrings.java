package uires;

/** The resources that the callers read under this name, each the R value it names. */
public final class ExpiringDialogStrings {
    public static final int productCountFormat = R.string.product_count_format;
    public static final int viewProductLabel = R.string.view_product_label;
}
