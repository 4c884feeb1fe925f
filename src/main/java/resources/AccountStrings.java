package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class AccountStrings {
    public static final int account_tiktok_login_title = R.string.account_tiktok_login_title;
}
