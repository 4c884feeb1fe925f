package chatres;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableResources {
    public static final int ic_nav_back = R.drawable.ic_nav_back;
    public static final int ic_state_empty = R.drawable.ic_state_empty;
    public static final int ic_state_error = R.drawable.ic_state_error;
}
