package app.player.bridge;

import com.ss.android.ugc.aweme.player.sdk.api.MonitorCallback;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IMonitor;

import org.json.JSONObject;

class MonitorBridge {

    // Forwards the player SDK's log callbacks to the monitor; a null monitor drops them.
    public static MonitorCallback wrapMonitor(IMonitor monitor) {
        // The monitor is captured once here; a null monitor gives a callback that silently
        // discards every log.
        return new MonitorCallback() {
            @Override
            public void monitorCommonLog(String s, JSONObject jsonObject) {
                if (monitor != null) {
                    monitor.monitorCommonLog(s, jsonObject);
                }
            }
        };
    }
}
