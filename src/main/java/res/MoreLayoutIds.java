package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class MoreLayoutIds {
    public static final int more_fragment = R.layout.more_fragment;
}
