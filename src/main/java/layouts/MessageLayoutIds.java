package layouts;

/** The resources that the callers read under this name, each the R value it names. */
public final class MessageLayoutIds {
    public static final int footer = R.layout.footer;
    public static final int messageCategoryCellFull = R.layout.message_category_cell_full;
}
