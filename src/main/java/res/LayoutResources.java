package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutResources {
    public static final int linkAccountNewAccountFragment = R.layout.link_account_new_account_fragment;
}
