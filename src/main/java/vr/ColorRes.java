package vr;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorRes {
    public static final int Blue908 = R.string.blue908;
    public static final int color_black = R.string.color_black;
    public static final int color_on_background = R.string.color_on_background;
}
