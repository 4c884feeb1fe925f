package uires;

/** The resources that the callers read under this name, each the R value it names. */
public final class NavIcons {
    public static final int back = R.drawable.back;
    public static final int close = R.drawable.close;
}
