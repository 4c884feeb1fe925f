package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class Attrs {
    public static final int iconColorNeutral = R.color.icon_color_neutral;
    public static final int textColorPrimary = R.color.text_color_primary;
    public static final int textFieldStyle = R.attr.text_field_style;
}
