package app.res;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableResources {
    public static final int emptyStateIcon = R.drawable.empty_state_icon;
    public static final int icBack = R.drawable.ic_back;
    public static final int icEmpty = R.drawable.ic_empty;
    public static final int icError = R.drawable.ic_error;
}
