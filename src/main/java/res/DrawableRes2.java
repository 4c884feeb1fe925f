package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableRes2 {
    public static final int iconDrawable = R.drawable.icon_drawable;
    public static final int radioItemBackground = R.drawable.radio_item_background;
    public static final int radioItemSelectedBackground = R.drawable.radio_item_selected_background;
    public static final int unlinkCheckImage = R.drawable.unlink_check_image;
}
