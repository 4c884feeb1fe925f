package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class AccountLayouts {
    public static final int account_login_evrovik_fragment = R.layout.account_login_evrovik_fragment;
    public static final int loginRegisterActivity = R.layout.login_register_activity;
}
