/*
 * Keeps a copy-on-write set of Observers. Null listeners are ignored, and an equal listener is
 * stored once.
 */
package app.util4;

import java.util.concurrent.CopyOnWriteArraySet;

import core.Observer;

public class ListenerHub implements Observer {
    private final CopyOnWriteArraySet<Observer> listeners = new CopyOnWriteArraySet<>();

    public void addListener(Observer listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }
}
