package sp;

/** The resources that the callers read under this name, each the R value it names. */
public final class ExpiringDialogStrings {
    public static final int ConfirmExpiringButton = R.string.confirm_expiring_button;
    public static final int ExpirationConfirmMsg = R.string.expiration_confirm_msg;
    public static final int ExpirationConfirmTitle = R.string.expiration_confirm_title;
    public static final int HideConversationButton = R.string.hide_conversation_button;
    public static final int RedTipWithNum = R.string.red_tip_with_num;
    public static final int productCountFormat = R.string.product_count_format;
    public static final int viewProductLabel = R.string.view_product_label;
}
