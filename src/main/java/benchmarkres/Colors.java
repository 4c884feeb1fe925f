package benchmarkres;

/** The resources that the callers read under this name, each the R value it names. */
public final class Colors {
    public static final int selectedTint = R.color.selected_tint;
    public static final int unselectedTint = R.color.unselected_tint;
}
