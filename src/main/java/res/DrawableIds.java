/*
 * Holds drawable resources under the names the callers read, mixing camel-case and snake-case
 * fields that each copy one R.drawable value. Several of these ids also appear in other classes of
 * this package, so the same resource can be reached under more than one name.
 */
package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableIds {
    public static final int avatar_placeholder = R.drawable.avatar_placeholder;
    public static final int backgroundError = R.drawable.background_error;
    public static final int backgroundNormal = R.drawable.background_normal;
    public static final int backgroundWarning = R.drawable.background_warning;
    public static final int emptySearchIcon = R.drawable.empty_search_icon;
    public static final int empty_circle_room = R.drawable.empty_circle_room;
    public static final int errorIllustration = R.drawable.error_illustration;
    /**
     * The advanced-edit and text-mode icons form on/off pairs that differ only by suffix; each of
     * the four fields is its own resource.
     */
    public static final int ic_advanced_edit_off = R.drawable.ic_advanced_edit_off;
    public static final int ic_advanced_edit_on = R.drawable.ic_advanced_edit_on;
    /**
     * ic_back, ic_nav_back, iconBack and icon_back_black are four separate resources;
     * DrawableResources.icBack, DrawableResources.iconBack and IconRes.iconBack hold the same R
     * values as ic_back and iconBack here, so either name yields the same id.
     */
    public static final int ic_back = R.drawable.ic_back;
    public static final int ic_drag = R.drawable.ic_drag;
    public static final int ic_more = R.drawable.ic_more;
    public static final int ic_nav_back = R.drawable.ic_nav_back;
    public static final int ic_text_mode_off = R.drawable.ic_text_mode_off;
    public static final int ic_text_mode_on = R.drawable.ic_text_mode_on;
    public static final int iconBack = R.drawable.icon_back;
    public static final int icon_back_black = R.drawable.icon_back_black;
    /**
     * Same R value as Drawables.icon_close; Drawables.closeIcon is a different resource.
     */
    public static final int icon_close = R.drawable.icon_close;
    public static final int icon_faq = R.drawable.icon_faq;
    public static final int shop_switch_arrow = R.drawable.shop_switch_arrow;
    public static final int welcome_confirm_image = R.drawable.welcome_confirm_image;
}
