package app.event;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One monitor event of a service (for example "fps_drop") in a scene: its values, its category
 * (filter keys) and its metrics, and extras that are added as the event is sent on.
 */
public class MonitorEvent {
    public final String serviceName;
    public final String scene;
    public final JSONObject values;
    public final JSONObject category;
    public final JSONObject metric;
    public final Map<String, Object> extras = new LinkedHashMap<>();

    public MonitorEvent(String serviceName, String scene, JSONObject values, JSONObject category, JSONObject metric) {
        this.serviceName = serviceName;
        this.scene = scene;
        this.values = values;
        this.category = category;
        this.metric = metric;
    }
}
