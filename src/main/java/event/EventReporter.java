package event;

import com.bytedance.crash.Response;

import java.util.ArrayList;
import java.util.List;

/** Keeps each event the crash core is handed to report, in order; nothing is sent. */
public final class EventReporter {
    private static final List<Response> EVENTS = new ArrayList<>();

    private EventReporter() {
    }

    public static void report(Response event) {
        synchronized (EVENTS) {
            EVENTS.add(event);
        }
    }

    public static List<Response> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
