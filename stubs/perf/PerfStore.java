// Stand-in for the crash SDK's performance data store: no data is kept here, so clearing it leaves nothing.
package perf;

public final class PerfStore {
    private PerfStore() {
    }

    public static void clear() {
    }
}
