package userlayout;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIds {
    public static final int EXCEPTION_ACTIVITY = R.layout.exception_activity;
}
