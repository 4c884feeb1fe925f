package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class MoreLayoutIds {
    public static final int itemMoreListHeader = R.layout.item_more_list_header;
    public static final int more_fragment = R.layout.more_fragment;
}
