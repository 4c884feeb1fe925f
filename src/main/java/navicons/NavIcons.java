package navicons;

/** The resources that the callers read under this name, each the R value it names. */
public final class NavIcons {
    public static final int BACK = R.drawable.back;
    public static final int CLOSE_ALL = R.drawable.close_all;
}
