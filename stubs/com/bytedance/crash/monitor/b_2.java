// Stand-in for the crash SDK's monitor base (its letter name b_2): keeps the start data, the last config and the last report JSON it is given; nothing is sent.
package com.bytedance.crash.monitor;

import org.json.JSONObject;

public abstract class b_2 {
    /** A part that a monitor hands its reports to. */
    public interface MonitorComponent {
        d_2 data();
    }

    /** The component that only keeps the monitor's start data. */
    public static class DefaultMonitorComponent implements MonitorComponent {
        private final d_2 data;

        public DefaultMonitorComponent(d_2 data) {
            this.data = data;
        }

        @Override
        public d_2 data() {
            return data;
        }
    }

    protected final d_2 a;
    /** The last report JSON handed to {@link #h}. */
    protected JSONObject b;
    /** The monitor's config, read from the JSON handed to {@link #g}. */
    protected Object c;
    /** The last common JSON handed to {@link #G}. */
    protected JSONObject d;

    protected b_2(d_2 data) {
        this.a = data;
    }

    protected abstract MonitorComponent b();

    protected void G(JSONObject jsonObject) {
        d = jsonObject;
    }

    protected void g(JSONObject jsonObject) {
        c = jsonObject;
    }

    protected void h(JSONObject jsonObject) {
        b = jsonObject;
    }
}
