// Stand-in for the player kit's host reporter: one object that is the kit's log, monitor and event sink; a host gives the log lines and events, the rest stays quiet unless overridden.
package com.ss.android.ugc.playerkit.simapicommon.reporter;

import android.content.Context;

import org.json.JSONObject;

public interface IReporter extends IALog, IMonitor, IEvent {
    /** A player log line, keyed, with its custom fields. */
    void reportLog(Context context, String key, JSONObject customLogs);

    @Override
    default boolean isEnabled() {
        return false;
    }

    @Override
    default void e(String tag, String log) {
    }

    @Override
    default void d(String log) {
    }

    @Override
    default void ensureNotReachHere(Throwable throwable) {
    }

    @Override
    default void ensureNotReachHere(Throwable throwable, String message) {
    }

    @Override
    default void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
    }

    @Override
    default void monitorCommonLog(String logType, JSONObject logExtra) {
    }
}
