package qv;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableRes {
    public static final int ic_state_empty = R.drawable.ic_state_empty;
}
