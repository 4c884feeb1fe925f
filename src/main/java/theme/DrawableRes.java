package theme;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableRes {
    public static final int seller_ic_ab_back_outline = R.drawable.seller_ic_ab_back_outline;
    public static final int seller_ic_sl_close_xs_line = R.drawable.seller_ic_sl_close_xs_line;
    public static final int todo_drawable_place_holder_square = R.drawable.todo_drawable_place_holder_square;
}
