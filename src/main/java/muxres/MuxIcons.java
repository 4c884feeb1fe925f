package muxres;

/** The resources that the callers read under this name, each the R value it names. */
public final class MuxIcons {
    public static final int breadcrumbSeparator = R.drawable.breadcrumb_separator;
    public static final int close = R.drawable.close;
    public static final int create = R.drawable.create;
    public static final int ic_empty = R.drawable.ic_empty;
}
