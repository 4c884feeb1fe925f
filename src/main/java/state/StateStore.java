package state;

/** The crash core's states by type: none of its modules here keeps a state, so every type answers 0 (none). */
public final class StateStore {
    private StateStore() {
    }

    public static int query(int type) {
        return 0;
    }
}
