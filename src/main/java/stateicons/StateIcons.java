package stateicons;

/** The resources that the callers read under this name, each the R value it names. */
public final class StateIcons {
    public static final int EMPTY = R.drawable.empty;
    public static final int empty = R.drawable.empty;
}
