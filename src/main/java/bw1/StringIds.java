package bw1;

/** The resources that the callers read under this name, each the R value it names. */
public final class StringIds {
    public static final int shop_select_title = R.string.shop_select_title;
    public static final int welcome_confirm_cancel = R.string.welcome_confirm_cancel;
    public static final int welcome_confirm_message = R.string.welcome_confirm_message;
    public static final int welcome_confirm_ok = R.string.welcome_confirm_ok;
    public static final int welcome_join_failed = R.string.welcome_join_failed;
    public static final int welcome_selected_site = R.string.welcome_selected_site;
}
