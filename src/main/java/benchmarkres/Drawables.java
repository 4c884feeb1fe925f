package benchmarkres;

/** The resources that the callers read under this name, each the R value it names. */
public final class Drawables {
    public static final int emptyStateIcon = R.drawable.empty_state_icon;
    public static final int selectedBackground = R.drawable.selected_background;
    public static final int unselectedBackground = R.drawable.unselected_background;
}
