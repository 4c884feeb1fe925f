// Stand-in for the player kit's event bus: hands each posted event to the subscribers registered at the time.
package za1;

import ab1.EventBus;
import ab1.PlayerEvent;

import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBusImpl implements EventBus {
    private final CopyOnWriteArrayList<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    @Override
    public void register(Subscriber subscriber) {
        subscribers.addIfAbsent(subscriber);
    }

    @Override
    public void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    @Override
    public void post(PlayerEvent event) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }
}
