/*
 * Re-exposes resource ids under the names callers read, each copied from its R field. Every entry
 * is a colour resource except linkTextColor.
 */
package app.resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorRes2 {
    /**
     * DEFAULT_STYLE and defaultTextStyle hold colour ids despite their names.
     */
    public static final int DEFAULT_STYLE = R.color.default_style;
    public static final int TEXT_NORMAL = R.color.text_normal;
    public static final int TEXT_READ_ONLY = R.color.text_read_only;
    public static final int background = R.color.background;
    public static final int barBackground = R.color.bar_background;
    public static final int barColor = R.color.bar_color;
    public static final int bodyTextColor = R.color.body_text_color;
    public static final int colorAccent = R.color.color_accent;
    public static final int colorMuted = R.color.color_muted;
    public static final int colorTitle = R.color.color_title;
    public static final int defaultTextStyle = R.color.default_text_style;
    public static final int inputFieldStyle = R.color.input_field_style;
    public static final int learnMoreTextColor = R.color.learn_more_text_color;
    public static final int linkColor = R.color.link_color;
    /**
     * This is a theme attribute id, so it must be resolved through a theme rather than passed to a
     * colour lookup.
     */
    public static final int linkTextColor = R.attr.link_text_color;
    public static final int passwordBoxLine = R.color.password_box_line;
    public static final int primaryText = R.color.primary_text;
    public static final int sheetTextColor = R.color.sheet_text_color;
    public static final int systemBarColor = R.color.system_bar_color;
    public static final int textPrimary = R.color.text_primary;
    public static final int uncheckedRuleColor = R.color.unchecked_rule_color;
}
