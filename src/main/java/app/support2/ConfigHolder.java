package app.support2;

/**
 * Holds the frame listener that the frame monitors share. {@link #enabled} turns true once a
 * listener is registered, so a later monitor start does not register it again.
 */
public final class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();

    public volatile boolean enabled = false;

    private volatile boolean initialized = false;

    private volatile FrameListener listener;

    private ConfigHolder() {
    }

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    /** Runs once; later calls keep the state that the first one set. */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        enabled = listener != null;
    }

    /** A null listener changes nothing. */
    public synchronized void registerListener(FrameListener frameListener) {
        if (frameListener == null) {
            return;
        }
        listener = frameListener;
        enabled = true;
    }

    public FrameListener getListener() {
        return listener;
    }
}
