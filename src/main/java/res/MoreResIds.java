package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class MoreResIds {
    public static final int more_toolbar_assem = R.string.more_toolbar_assem;
}
