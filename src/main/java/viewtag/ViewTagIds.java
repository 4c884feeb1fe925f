package viewtag;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewTagIds {
    public static final int HOLDER_PARENT = R.string.holder_parent;
}
