package im.client;

/**
 * The host's settings for the client's own work (the bridge's client config).
 */
public interface ClientConfig {
    /**
     * The pause, in milliseconds, that the database migration takes around its export, half before
     * and half after; 0 for none.
     */
    int delayMillis();
}
