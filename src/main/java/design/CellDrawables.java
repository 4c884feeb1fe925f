package design;

/** The resources that the callers read under this name, each the R value it names. */
public final class CellDrawables {
    public static final int bg_cell_bottom = R.drawable.bg_cell_bottom;
    public static final int bg_cell_center = R.drawable.bg_cell_center;
    public static final int bg_cell_single = R.drawable.bg_cell_single;
    public static final int bg_cell_top = R.drawable.bg_cell_top;
}
