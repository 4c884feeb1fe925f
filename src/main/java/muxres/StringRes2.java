package muxres;

/** The resources that the callers read under this name, each the R value it names. */
public final class StringRes2 {
    public static final int selectNodeLabel = R.string.select_node_label;
}
