package pv;

/** The resources that the callers read under this name, each the R value it names. */
public final class IdRes {
    public static final int sheetBackground = R.id.sheet_background;
    public static final int sheetRoot = R.id.sheet_root;
}
