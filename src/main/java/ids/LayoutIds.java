package ids;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIds {
    public static final int inspired_parent_item = R.layout.inspired_parent_item;
}
