package muxres;

/** The resources that the callers read under this name, each the R value it names. */
public final class Attrs {
    public static final int invalidIconColor = R.color.invalid_icon_color;
    public static final int invalidTextColor = R.color.invalid_text_color;
    public static final int validColor = R.attr.valid_color;
}
