package tagres;

/** The resources that the callers read under this name, each the R value it names. */
public final class TagIds {
    public static final int view_parent = R.string.view_parent;
}
