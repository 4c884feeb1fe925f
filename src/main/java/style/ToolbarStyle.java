package style;

import com.selralin.seller.R;

/** The theme attributes that the system bars take their colour from while a view is shown. */
public final class ToolbarStyle {
    /** The navigation bar under the music player card. */
    public static final int PLAYER = R.attr.player_navigation_bar_color;
}
