package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class Drawables {
    public static final int arrowDown = R.drawable.arrow_down;
    public static final int close = R.drawable.close;
    public static final int filter = R.drawable.filter;
}
