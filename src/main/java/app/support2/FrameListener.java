package app.support2;

/**
 * Hears the frames of the monitors registered with it; a monitor registers while it runs and
 * unregisters when it stops.
 */
public interface FrameListener {
    void register(Object monitor);

    void unregister(Object monitor);
}
