package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class IconResIds {
    public static final int S_L_CHECKED = R.drawable.s_l_checked;
    public static final int S_L_HALF_CHECKED = R.drawable.s_l_half_checked;
    public static final int S_L_NOT_CHECKED = R.drawable.s_l_not_checked;
    public static final int icon_shape_close = R.drawable.icon_shape_close;
    public static final int listBackground = R.drawable.list_background;
}
