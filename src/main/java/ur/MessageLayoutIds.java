package ur;

/** The resources that the callers read under this name, each the R value it names. */
public final class MessageLayoutIds {
    public static final int categoryActivity = R.layout.category_activity;
    public static final int categoryFragment = R.layout.category_fragment;
    public static final int categoryItem = R.layout.category_item;
    public static final int footer = R.layout.message_category_cell_loading_footer;
    public static final int messageActivityLayout = R.layout.message_activity_layout;
    public static final int messageCategoryCellFull = R.layout.message_category_cell_full;
}
