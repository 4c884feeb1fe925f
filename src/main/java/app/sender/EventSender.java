package app.sender;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bytedance.apm.c_2;

import app.event.MonitorEvent;

/**
 * Sends a monitor event to the APM as a service event: its category and metric as given, and as
 * extra log the scene, the event's values and the extras it holds at the time of sending.
 */
public final class EventSender {
    private EventSender() {
    }

    /** The APM keeps the event at once, whether or not {@code immediately} asks for it. */
    public static void send(MonitorEvent event, boolean immediately) {
        if (event == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("scene", event.scene);
            if (event.values != null) {
                Iterator<String> keys = event.values.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    extra.put(key, event.values.get(key));
                }
            }
            for (Map.Entry<String, Object> entry : event.extras.entrySet()) {
                extra.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            // A key that JSON refuses leaves the rest of the log as built so far.
        }
        c_2.k(event.serviceName, event.category, event.metric, extra);
    }
}
