package app.res;

/** The resources that the callers read under this name, each the R value it names. */
public final class IconResources {
    public static final int back = R.drawable.back;
    public static final int close = R.drawable.close;
    public static final int more = R.drawable.more;
}
