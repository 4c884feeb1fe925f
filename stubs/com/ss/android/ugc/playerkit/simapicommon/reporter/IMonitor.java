// Stand-in for the player kit's monitor sink: unexpected throwables, monitor events and common logs.
package com.ss.android.ugc.playerkit.simapicommon.reporter;

import org.json.JSONObject;

public interface IMonitor {
    void ensureNotReachHere(Throwable throwable);

    void ensureNotReachHere(Throwable throwable, String message);

    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);

    void monitorCommonLog(String logType, JSONObject logExtra);
}
