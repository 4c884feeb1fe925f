// Stand-in for the crash SDK's startup tracker: keeps whether it was started; nothing is sent.
package trace;

public final class StartupTracker {
    private static final StartupTracker INSTANCE = new StartupTracker();

    private volatile boolean started;

    private StartupTracker() {
    }

    public static StartupTracker getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
