package muxres;

/** The view tag keys that the callers read under this name, each the R value it names. */
public final class MuxTags {
    public static final int fallbackTag = R.id.tag_view;
}
