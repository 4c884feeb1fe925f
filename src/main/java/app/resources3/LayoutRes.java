package app.resources3;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutRes {
    public static final int fragment_account_item = R.layout.fragment_account_item;
}
