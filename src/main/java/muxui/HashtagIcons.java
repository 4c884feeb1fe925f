package muxui;

/** The resources that the callers read under this name, each the R value it names. */
public final class HashtagIcons {
    public static final int back = R.drawable.back;
}
