package homeres;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewIds {
    public static final int header = R.id.header;
    public static final int power_list = R.id.power_list;
    public static final int toolbar_line = R.id.toolbar_line;
}
