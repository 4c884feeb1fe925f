package muxicons;

/** The resources that the callers read under this name, each the R value it names. */
public final class MuxIcons {
    public static final int ic_empty = R.drawable.ic_empty;
}
