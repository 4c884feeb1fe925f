package dynamiclistres;

/** The resources that the callers read under this name, each the R value it names. */
public final class Drawables {
    public static final int rowDivider = R.drawable.row_divider;
}
