/*
 * Maps token names to colour ids. Several names share one resource, so changing a resource affects
 * every alias.
 */
package app.resources3;

/** The colours that the callers read under this name, each the R value it names (statusBarBackground is a theme attribute). */
public final class ColorTokens {
    public static final int activeTint = R.color.default_tint;
    public static final int colorSurface = R.color.mux_bg_white;
    public static final int defaultLink = R.color.link_color;
    public static final int defaultTextColor = R.color.mux_text_primary;
    public static final int errorColor = R.color.error_color;
    public static final int errorTipsColor = R.color.error_tips_color;
    public static final int highlightColor = R.color.mux_fg_highlight;
    /**
     * This shares its colour with highlightColor.
     */
    public static final int highlightText = R.color.mux_fg_highlight;
    public static final int iconDisabled = R.color.icon_disabled;
    public static final int iconPrimary = R.color.mux_text_primary;
    /**
     * This shares its colour with iconDisabled.
     */
    public static final int inactiveTint = R.color.icon_disabled;
    public static final int linkColor = R.color.link_color;
    public static final int linkText = R.color.mux_text_link;
    public static final int primary = R.color.mux_button_primary;
    public static final int secondaryHighlightColor = R.color.mux_fg_neutral_secondary;
    public static final int selectedBackground = R.color.mux_selected_background;
    /**
     * This holds an attribute id, not a colour, so its value must be resolved through the current
     * theme.
     */
    public static final int statusBarBackground = android.R.attr.colorBackground;
    public static final int textDisabled = R.color.disabled_text;
    public static final int textEnabled = R.color.mux_text_primary;
    /**
     * textPrimary, textEnabled, iconPrimary and defaultTextColor all name the same colour.
     */
    public static final int textPrimary = R.color.mux_text_primary;
    public static final int textSecondary = R.color.text_secondary;
    public static final int textTertiary = R.color.mux_text_tertiary;
    public static final int warningColor = R.color.warning_color;
}
