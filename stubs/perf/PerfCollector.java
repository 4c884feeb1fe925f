// Stand-in for the crash SDK's performance collector: no performance data is sampled here.
package perf;

public final class PerfCollector {
    private PerfCollector() {
    }

    public static void init() {
    }

    public static void start() {
    }
}
