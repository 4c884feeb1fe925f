/*
 * Gives the colour resources that the callers use a home under the names they read. Each field
 * holds the R.color value of one resource, spelled in camel case or snake case as the callers
 * spell it. Renaming a field breaks its callers but leaves the resource itself alone.
 */
package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorIds {
    public static final int action_danger = R.color.action_danger;
    public static final int action_primary = R.color.action_primary;
    /**
     * Camel-case names map to snake-case resource names, so confirmButtonColor reads
     * R.color.confirm_button_color; the snake-case fields above and below match their resource
     * names exactly.
     */
    public static final int confirmButtonColor = R.color.confirm_button_color;
    public static final int divider = R.color.divider;
    public static final int empty_text = R.color.empty_text;
    public static final int error = R.color.error;
    public static final int link = R.color.link;
    public static final int subtitleText = R.color.subtitle_text;
    public static final int textDisabled = R.color.text_disabled;
    public static final int textPrimary = R.color.text_primary;
    public static final int tipsBackground = R.color.tips_background;
    public static final int warning = R.color.warning;
    public static final int welcome_bar_color = R.color.welcome_bar_color;
    public static final int welcome_region_link = R.color.welcome_region_link;
    public static final int welcome_region_text = R.color.welcome_region_text;
}
