package tags;

/** The resources that the callers read under this name, each the R value it names. */
public final class TagIds {
    public static final int INHERITED_TAG = R.string.inherited_tag;
    public static final int ITEM_DATA_TAG = R.string.item_data_tag;
    public static final int SECTION_INFO_TAG = R.string.section_info_tag;
    public static final int view_parent = R.string.view_parent;
}
