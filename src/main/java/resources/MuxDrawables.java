package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class MuxDrawables {
    public static final int selectedBackground = R.drawable.selected_background;
}
