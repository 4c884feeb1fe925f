/*
 * Holds button, close, check, visibility and input-corner drawables under the names the callers
 * read. Each field copies one R.drawable value.
 */
package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class Drawables {
    public static final int buttonBackground = R.drawable.button_background;
    /**
     * closeIcon and icon_close are two different resources; icon_close matches
     * DrawableIds.icon_close.
     */
    public static final int closeIcon = R.drawable.close_icon;
    public static final int icon_close = R.drawable.icon_close;
    public static final int mux_icons_check = R.drawable.mux_icons_check;
    public static final int mux_icons_close = R.drawable.mux_icons_close;
    public static final int mux_icons_cross = R.drawable.mux_icons_cross;
    public static final int mux_icons_success = R.drawable.mux_icons_success;
    /**
     * The visibility and visibility_off icons are two separate resources, paired by name.
     */
    public static final int mux_icons_visibility = R.drawable.mux_icons_visibility;
    public static final int mux_icons_visibility_off = R.drawable.mux_icons_visibility_off;
    public static final int ui_base_bg_input_corner = R.drawable.ui_base_bg_input_corner;
}
