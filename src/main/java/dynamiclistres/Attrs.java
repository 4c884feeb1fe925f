package dynamiclistres;

/** The resources that the callers read under this name, each the R value it names. */
public final class Attrs {
    public static final int cellBackground = R.attr.cell_background;
}
