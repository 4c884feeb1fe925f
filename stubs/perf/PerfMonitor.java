// Stand-in for the crash SDK's performance monitor: keeps the switch it is given.
package perf;

public final class PerfMonitor {
    private static final PerfMonitor INSTANCE = new PerfMonitor();

    private volatile boolean enabled;

    private PerfMonitor() {
    }

    public static PerfMonitor getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
