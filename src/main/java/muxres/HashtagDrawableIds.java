package muxres;

/** The resources that the callers read under this name, each the R value it names. */
public final class HashtagDrawableIds {
    public static final int emptyIcon = R.drawable.empty_icon;
    public static final int primaryButtonBackground = R.drawable.primary_button_background;
    public static final int secondaryButtonBackground = R.drawable.secondary_button_background;
}
