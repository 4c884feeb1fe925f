package app.res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorRes2 {
    public static final int HIGHLIGHT = R.color.highlight;
    public static final int PRIMARY_COLOR = R.color.primary_color;
    public static final int SHORTCUT_BACKGROUND = R.color.shortcut_background;
    public static final int SHORTCUT_TEXT = R.color.shortcut_text;
    public static final int avatarBorder = R.color.avatar_border;
    public static final int bottomBackground = R.color.bottom_background;
    public static final int disabled = R.color.disabled;
    public static final int endSessionButton = R.color.end_session_button;
    public static final int errorColor = R.color.error_color;
    public static final int failTagBackground = R.color.fail_tag_background;
    public static final int failTagText = R.color.fail_tag_text;
    public static final int faqHelpIconTint = R.color.faq_help_icon_tint;
    public static final int highlight = R.color.highlight;
    public static final int highlightBackground = R.color.highlight_background;
    public static final int highlightColor = R.color.highlight_color;
    public static final int highlightText = R.color.highlight_text;
    public static final int iconEnabled = R.color.icon_enabled;
    public static final int icon_disabled = R.color.icon_disabled;
    public static final int icon_enabled = R.color.icon_enabled;
    public static final int inputBackground = R.color.input_background;
    public static final int label_background = R.color.label_background;
    public static final int label_text = R.color.label_text;
    public static final int linkColor = R.color.link_color;
    public static final int normalHintColor = R.color.normal_hint_color;
    public static final int normalLineColor = R.color.normal_line_color;
    public static final int overdueRing = R.color.overdue_ring;
    public static final int pressOverlay = R.color.press_overlay;
    public static final int rejectedStroke = R.color.rejected_stroke;
    public static final int reviewingStroke = R.color.reviewing_stroke;
    public static final int reviewingTagBackground = R.color.reviewing_tag_background;
    public static final int reviewingTagText = R.color.reviewing_tag_text;
    public static final int selectedBackground = R.color.selected_background;
    public static final int sendIconTint = R.color.send_icon_tint;
    public static final int statusBarBackground = R.color.status_bar_background;
    public static final int statusInactive = R.color.status_inactive;
    public static final int statusOnline = R.color.status_online;
    public static final int summaryTextDisabled = R.color.summary_text_disabled;
    public static final int summaryTextEnabled = R.color.summary_text_enabled;
    public static final int textEnabled = R.color.text_enabled;
    public static final int textPrimary = R.string.text_primary;
    public static final int textSecondary = R.color.text_secondary;
}
