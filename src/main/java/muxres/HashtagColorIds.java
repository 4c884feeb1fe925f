package muxres;

/** The resources that the callers read under this name, each the R value it names. */
public final class HashtagColorIds {
    public static final int primaryIconColor = R.color.primary_icon_color;
    public static final int secondaryIconColor = R.color.secondary_icon_color;
}
