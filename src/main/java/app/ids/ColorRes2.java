package app.ids;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorRes2 {
    public static final int disabledText = R.color.disabled_text;
    public static final int divider = R.color.divider;
    public static final int linkColor = R.color.link_color;
    public static final int neutral_bg = R.color.neutral_bg;
    public static final int neutral_bg_pressed = R.color.neutral_bg_pressed;
    public static final int neutral_line = R.color.neutral_line;
    public static final int normal = R.string.normal;
    public static final int primary = R.color.primary;
    public static final int region_normal_text = R.string.region_normal_text;
    public static final int region_selected_background = R.color.region_selected_background;
    public static final int region_selected_text = R.string.region_selected_text;
    public static final int selected = R.string.selected;
    public static final int titleText = R.color.title_text;
    public static final int valueText = R.color.value_text;
}
