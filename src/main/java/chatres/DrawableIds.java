package chatres;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableIds {
    public static final int ic_back = R.drawable.ic_back;
    public static final int ic_drag = R.drawable.ic_drag;
    public static final int ic_more = R.drawable.ic_more;
}
