package muxres;

/** The resources that the callers read under this name, each the R value it names. */
public final class HashtagLayoutIds {
    public static final int loading = R.layout.loading;
}
