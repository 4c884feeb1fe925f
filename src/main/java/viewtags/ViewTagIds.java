package viewtags;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewTagIds {
    public static final int HOLDER_PARENT = R.string.holder_parent;
    public static final int boundData = R.string.bound_data;
    public static final int listWrapper = R.string.list_wrapper;
}
