package ur;

/** The resources that the callers read under this name, each the R value it names. */
public final class MessageStrings {
    public static final int navTitle = R.string.nav_title;
}
