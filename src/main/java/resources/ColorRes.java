package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorRes {
    public static final int Background = R.color.background;
    public static final int SupportiveText = R.color.supportive_text;
    public static final int Text = R.color.text;
    public static final int TextPrimary = R.color.text_primary;
    public static final int TextSecondary = R.color.text_secondary;
    public static final int UI_COLOR_RGBA_160823_8 = R.color.ui_color_rgba_160823_8;
    public static final int UI_COLOR_RGBA_FE2C55_8 = R.string.ui_color_rgba_fe2_c55_8;
    public static final int checkItemStyle = R.color.check_item_style;
    public static final int defaultBackground = R.color.default_background;
    public static final int defaultText = R.color.default_text;
    public static final int errorText = R.color.error_text;
    public static final int itemText = R.string.item_text;
    public static final int linkColor = R.color.link_color;
    public static final int placeholderText = R.color.placeholder_text;
    public static final int primary = R.color.primary;
    public static final int primaryText = R.color.primary_text;
    public static final int selectedText = R.string.selected_text;
    public static final int systemBarColor = R.color.system_bar_color;
    public static final int tabText = R.string.tab_text;
    public static final int text_emphasis = R.color.text_emphasis;
}
