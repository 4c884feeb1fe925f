package app.res;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableRes {
    public static final int bg_transfer_cell_bottom = R.drawable.bg_transfer_cell_bottom;
    public static final int bg_transfer_cell_middle = R.drawable.bg_transfer_cell_middle;
    public static final int bg_transfer_cell_single = R.drawable.bg_transfer_cell_single;
    public static final int bg_transfer_cell_top = R.drawable.bg_transfer_cell_top;
    public static final int cellBackground = R.drawable.cell_background;
    public static final int conversation_list_tip_icon = R.drawable.conversation_list_tip_icon;
}
