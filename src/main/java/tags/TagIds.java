package tags;

/** The resources that the callers read under this name, each the R value it names. */
public final class TagIds {
    public static final int INHERITED_TAG = R.string.inherited_tag;
    public static final int ITEM_DATA_TAG = R.string.item_data_tag;
    public static final int SECTION_INFO_TAG = R.string.section_info_tag;
    public static final int view_parent = R.string.view_parent;
    public static final int margin_spec = R.id.margin_spec;
    public static final int pagerTagKey = R.id.pager_tag_key;
    public static final int parentInfo = R.id.parent_info;
    public static final int recyclerTagKey = R.id.recycler_tag_key;
}
