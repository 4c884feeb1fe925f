package bw1;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIds {
    public static final int user_activity_welcome = R.layout.user_activity_welcome;
    public static final int user_shop_swtich_fragment = R.layout.user_shop_swtich_fragment;
}
