package muxtheme;

/** The resources that the callers read under this name, each the R value it names. */
public final class MuxColors {
    public static final int defaultHighlightColor = R.color.default_highlight_color;
}
