/*
 * Extends b_2 and overrides four of its hooks. G passes straight through, b supplies a
 * DefaultMonitorComponent built from field a, and g and h add behaviour around the parent's logic.
 */
package app.crash.report;

import androidx.annotation.NonNull;

import com.bytedance.crash.dumper.c_2;
import com.bytedance.crash.monitor.b_2;
import com.bytedance.crash.monitor.d_2;

import org.json.JSONObject;

import app.crash.config.CrashMonitorConfig;
import app.util6.CoroutineUtils;

public class CrashReportCollector extends b_2 {
    public CrashReportCollector(d_2 data) {
        super(data);
    }

    @Override
    protected void G(JSONObject jsonObject) {
        super.G(jsonObject);
    }

    @NonNull
    @Override
    protected MonitorComponent b() {
        return new DefaultMonitorComponent(a);
    }

    @Override
    protected void g(JSONObject jsonObject) {
        // When c_2.g() is true, super.g is skipped, jsonObject goes unused, and c is replaced with
        // a CrashMonitorConfig built with true.
        if (c_2.g()) {
            this.c = new CrashMonitorConfig(true);
        } else {
            super.g(jsonObject);
        }
    }

    @Override
    protected void h(JSONObject jsonObject) {
        // The parent runs first, and only then is a non-null b handed to CoroutineUtils for
        // processing.
        super.h(jsonObject);
        if (b != null) {
            CoroutineUtils.getInstance().process(b);
        }
    }
}
