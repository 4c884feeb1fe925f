package chatres;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableRes {
    public static final int assignIcon = R.drawable.assign_icon;
    public static final int endSessionIcon = R.drawable.end_session_icon;
    public static final int ic_arrow_down = R.drawable.ic_arrow_down;
    public static final int ic_close = R.drawable.ic_close;
    public static final int listDivider = R.drawable.list_divider;
    public static final int starIcon = R.drawable.star_icon;
    public static final int unstarIcon = R.drawable.unstar_icon;
}
