package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class MuxDrawables {
    public static final int selectedBackground = R.drawable.selected_background;
    public static final int emptyState = R.drawable.empty_state;
    public static final int filterButtonSelected = R.drawable.filter_button_selected;
    public static final int filterButtonUnselected = R.drawable.filter_button_unselected;
}
