package accountres;

/** The resources that the callers read under this name, each the R value it names. */
public final class IdRes {
    public static final int arrow_left_S_nav = R.drawable.arrow_left_s_nav;
}
