package task;

/**
 * Hears a preload task's events: the event's name and its detail.
 */
public interface TaskEventListener {
    void onEvent(String event, String detail);
}
