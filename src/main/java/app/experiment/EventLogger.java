/*
 * Provides an eagerly created singleton logger and a fluent EventBuilder that collects an event
 * name and string parameters. Each builder setter returns the same builder, so calls chain, and
 * setCost stores its number as a decimal string under the "cost" key.
 */
package app.experiment;

import java.util.HashMap;
import java.util.Map;

public class EventLogger {
    private static final EventLogger INSTANCE = new EventLogger();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    private EventLogger() {
    }

    public void log(EventBuilder event) {}

    public static class EventBuilder {
        private String eventName;

        private final Map<String, String> params;
        public EventBuilder() {
            params = new HashMap<>();
        }

        public EventBuilder setCost(long cost) {
            return putParam("cost", String.valueOf(cost));
        }

        public EventBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventBuilder putParam(String key, String value) {
            // A repeated key overwrites the earlier value, so calling setCost twice keeps only the
            // last cost.
            params.put(key, value);
            return this;
        }

    }
}
