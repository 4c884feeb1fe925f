/*
 * Holds a private copy-on-write set of listener objects.
 */
package device.identity;

import java.util.concurrent.CopyOnWriteArraySet;

public class ListenerRegistry {
    private final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();
}
