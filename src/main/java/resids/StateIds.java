package resids;

/** The resources that the callers read under this name, each the R value it names. */
public final class StateIds {
    public static final int stateview_error_loadfailed = R.string.stateview_error_loadfailed;
}
