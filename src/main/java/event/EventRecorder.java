package event;

import java.util.ArrayList;
import java.util.List;

/** Keeps each event the crash core records (category, name, JSON params), in order; nothing is sent. */
public final class EventRecorder {
    private static final List<String[]> EVENTS = new ArrayList<>();

    private EventRecorder() {
    }

    public static void record(String category, String eventName, String jsonParams) {
        synchronized (EVENTS) {
            EVENTS.add(new String[]{category, eventName, jsonParams});
        }
    }

    public static List<String[]> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
