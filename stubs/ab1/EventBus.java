// Stand-in for the player kit's event bus: subscribers registered with it are handed each event posted.
package ab1;

public interface EventBus {
    void register(Subscriber subscriber);

    void unregister(Subscriber subscriber);

    void post(PlayerEvent event);

    interface Subscriber {
        void onEvent(PlayerEvent event);
    }
}
