/*
 * Names color resource ids for callers, each field one R.color int, in two naming styles:
 * upper-case constants next to camelCase or snake_case aliases.
 */
package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorResources {
    public static final int ACTION_PRIMARY = R.color.action_primary;
    /**
     * CELL_BACKGROUND and cellBackground below both hold R.color.cell_background, so either name
     * gives the same color and changing that resource changes both; they only part if one field's
     * right-hand side is edited.
     */
    public static final int CELL_BACKGROUND = R.color.cell_background;
    public static final int SHAPE_BACKGROUND = R.color.shape_background;
    public static final int TEXT_00 = R.color.text_00;
    public static final int captionTextColor = R.color.caption_text_color;
    public static final int cardBackground = R.color.card_background;
    public static final int cellBackground = R.color.cell_background;
    public static final int contentTextColor = R.color.content_text_color;
    public static final int danger = R.color.danger;
    public static final int defaultColor = R.color.default_color;
    public static final int defaultTextColor = R.color.default_text_color;
    public static final int dividerColor = R.color.divider_color;
    public static final int iconColor = R.color.icon_color;
    public static final int labelText = R.color.label_text;
    public static final int leftAlignedTextColor = R.color.left_aligned_text_color;
    public static final int linkText = R.color.link_text;
    public static final int pageBackground = R.color.page_background;
    public static final int primary = R.color.primary;
    public static final int progressColor = R.color.progress_color;
    public static final int secondary = R.color.secondary;
    public static final int sectionTitleTextColor = R.color.section_title_text_color;
    public static final int slot_alert_confirm_color = R.color.slot_alert_confirm_color;
    /**
     * subtitleColor and subtitleText read two different resources, subtitle_color and
     * subtitle_text, despite their close names.
     */
    public static final int subtitleColor = R.color.subtitle_color;
    public static final int subtitleText = R.color.subtitle_text;
    public static final int tertiary = R.color.tertiary;
    /**
     * textPrimary and text_primary_color likewise read separate resources, text_primary and
     * text_primary_color, so the similar names can give different colors.
     */
    public static final int textPrimary = R.color.text_primary;
    public static final int text_primary_color = R.color.text_primary_color;
    public static final int titleColor = R.color.title_color;
}
