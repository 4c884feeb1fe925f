/*
 * Monitor that discards everything: both ensureNotReachHere forms swallow the throwable without
 * rethrowing or logging, and the event and common-log calls ignore their JSON arguments.
 */
package com.ss.android.ugc.aweme.simkit.config.common;

import com.ss.android.ugc.playerkit.simapicommon.reporter.IMonitor;

import org.json.JSONObject;

public class DefaultMonitor implements IMonitor {


    @Override
    public void ensureNotReachHere(Throwable throwable) {

    }

    @Override
    public void ensureNotReachHere(Throwable throwable, String message) {

    }

    @Override
    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
    }

    @Override
    public void monitorCommonLog(String logType, JSONObject logExtra) {
    }
}
