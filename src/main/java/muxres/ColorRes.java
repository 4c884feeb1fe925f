package muxres;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorRes {
    public static final int textColorSelected = R.string.text_color_selected;
    public static final int textColorUnselected = R.string.text_color_unselected;
}
