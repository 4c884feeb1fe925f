/*
 * Holds drawable ids that callers read under this class's name instead of R.drawable. Each field
 * copies the R.drawable value it names. Some names differ only in case yet hold one id.
 */
package icons;

/** The resources that the callers read under this name, each the R value it names. */
public final class IconResIds {
    /**
     * Equal to close below: both read R.drawable.close. icon_shape_close is a separate drawable.
     */
    public static final int CLOSE = R.drawable.close;
    /**
     * The three S_L_ fields each read their own drawable, so they hold three distinct ids.
     */
    public static final int S_L_CHECKED = R.drawable.s_l_checked;
    public static final int S_L_HALF_CHECKED = R.drawable.s_l_half_checked;
    public static final int S_L_NOT_CHECKED = R.drawable.s_l_not_checked;
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int breadcrumbDivider = R.drawable.breadcrumb_divider;
    public static final int close = R.drawable.close;
    public static final int coverPlaceholder = R.drawable.cover_placeholder;
    public static final int emptyStateIcon = R.drawable.empty_state_icon;
    public static final int favoriteIcon = R.drawable.favorite_icon;
    public static final int filterOffIcon = R.drawable.filter_off_icon;
    public static final int filterOnIcon = R.drawable.filter_on_icon;
    public static final int icon_shape_close = R.drawable.icon_shape_close;
    public static final int listBackground = R.drawable.list_background;
    public static final int navIcon = R.drawable.nav_icon;
    public static final int placeholder = R.drawable.placeholder;
    public static final int unfavoriteIcon = R.drawable.unfavorite_icon;
}
