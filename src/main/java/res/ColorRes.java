package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorRes {
    public static final int actionColor = R.color.action_color;
    public static final int activeTitle = R.string.active_title;
    public static final int badgeText = R.string.badge_text;
    public static final int block_background = R.color.block_background;
    public static final int borderColorGray0 = R.color.border_color_gray0;
    public static final int brand_primary = R.color.brand_primary;
    public static final int confirmButtonColor = R.color.confirm_button_color;
    public static final int content_text_primary = R.string.content_text_primary;
    public static final int counterTextColor = R.color.counter_text_color;
    public static final int defaultHighlightColor = R.color.default_highlight_color;
    public static final int disabledChecked = R.color.disabled_checked;
    public static final int disabledUnchecked = R.color.disabled_unchecked;
    public static final int enabledChecked = R.color.enabled_checked;
    public static final int enabledUnchecked = R.color.enabled_unchecked;
    public static final int errorColor = R.color.error_color;
    public static final int helpIconTint = R.color.help_icon_tint;
    public static final int highlight = R.color.highlight;
    public static final int iconForeground = R.color.icon_foreground;
    public static final int inactiveTitle = R.string.inactive_title;
    public static final int inputStrokeColor = R.color.input_stroke_color;
    public static final int pillBackground = R.color.pill_background;
    public static final int primary = R.color.primary;
    public static final int radioSubtitleColor = R.color.radio_subtitle_color;
    public static final int radioTitleColor = R.color.radio_title_color;
    public static final int searchBarFill = R.color.search_bar_fill;
    public static final int semantic_blue = R.color.semantic_blue;
    public static final int semantic_blue_bg = R.color.semantic_blue_bg;
    public static final int semantic_green = R.color.semantic_green;
    public static final int semantic_green_bg = R.color.semantic_green_bg;
    public static final int semantic_red = R.color.semantic_red;
    public static final int semantic_red_bg = R.color.semantic_red_bg;
    public static final int sendCodeEditTextStyle = R.color.send_code_edit_text_style;
    public static final int sheetBackground = R.color.sheet_background;
    public static final int stateBackground = R.color.state_background;
    public static final int statusBar = R.color.status_bar;
    public static final int tagText = R.color.tag_text;
    public static final int tag_off_background = R.color.tag_off_background;
    public static final int tag_off_text = R.color.tag_off_text;
    public static final int tag_on_background = R.color.tag_on_background;
    public static final int tag_on_text = R.color.tag_on_text;
    public static final int textDisabled = R.string.text_disabled;
    public static final int textEnabled = R.string.text_enabled;
    public static final int textNormal = R.color.text_normal;
    public static final int warningColor = R.color.warning_color;
}
