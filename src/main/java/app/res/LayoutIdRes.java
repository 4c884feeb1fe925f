package app.res;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIdRes {
    public static final int homeCellItemWelriLix = R.layout.home_cell_item_welri_lix;
}
