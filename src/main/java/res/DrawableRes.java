/*
 * Holds drawable resources under the names the callers read, in upper-case, camel-case and
 * snake-case forms, each field copying one R.drawable value. Some resources sit here under two
 * names, and some reappear in other classes of this package.
 */
package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableRes {
    public static final int LOGISTICS_ICON = R.drawable.logistics_icon;
    public static final int PLACEHOLDER = R.drawable.placeholder;
    public static final int assignIcon = R.drawable.assign_icon;
    public static final int bannerPlaceholder = R.drawable.banner_placeholder;
    public static final int bg_card_new = R.drawable.bg_card_new;
    /**
     * Four background variants named for a cell's position in a run of cells: top, middle, bottom,
     * and single for a cell standing alone.
     */
    public static final int bg_transfer_cell_bottom = R.drawable.bg_transfer_cell_bottom;
    public static final int bg_transfer_cell_middle = R.drawable.bg_transfer_cell_middle;
    public static final int bg_transfer_cell_single = R.drawable.bg_transfer_cell_single;
    public static final int bg_transfer_cell_top = R.drawable.bg_transfer_cell_top;
    public static final int cellBackground = R.drawable.cell_background;
    public static final int conversation_list_tip_icon = R.drawable.conversation_list_tip_icon;
    public static final int endSessionIcon = R.drawable.end_session_icon;
    /**
     * favorNormal and favorSelected, like starIcon and unstarIcon below, are separate resources
     * paired by name for the two states of one control.
     */
    public static final int favorNormal = R.drawable.favor_normal;
    public static final int favorSelected = R.drawable.favor_selected;
    public static final int ic_arrow_down = R.drawable.ic_arrow_down;
    public static final int ic_close = R.drawable.ic_close;
    public static final int ic_shopping_bag = R.drawable.ic_shopping_bag;
    public static final int ic_shopping_bag_line = R.drawable.ic_shopping_bag_line;
    /**
     * Same R value as DrawableResources.ic_state_empty.
     */
    public static final int ic_state_empty = R.drawable.ic_state_empty;
    public static final int listDivider = R.drawable.list_divider;
    public static final int place_holder_default = R.drawable.place_holder_default;
    public static final int placeholder = R.drawable.placeholder;
    public static final int seller_ic_ab_back_outline = R.drawable.seller_ic_ab_back_outline;
    public static final int seller_ic_sl_close_xs_line = R.drawable.seller_ic_sl_close_xs_line;
    public static final int starIcon = R.drawable.star_icon;
    public static final int successIcon = R.drawable.success_icon;
    public static final int todo_drawable_place_holder_square = R.drawable.todo_drawable_place_holder_square;
    public static final int unstarIcon = R.drawable.unstar_icon;
    /**
     * Declared last but ordinary; its resource is default_image, not either placeholder above.
     */
    public static final int DEFAULT_IMAGE = R.drawable.default_image;
}
