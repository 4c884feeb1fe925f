package chatres;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewIds {
    public static final int group_count = R.id.group_count;
    public static final int group_item = R.id.group_item;
    public static final int group_more = R.id.group_more;
    public static final int group_name = R.id.group_name;
}
