/*
 * Implements IReporter by forwarding each of its nine methods to a static helper in one of four
 * Reporter*Defaults classes, passing itself as the first argument. It has no fields, so all
 * logging, event and monitoring behavior, including whether reporting is enabled, comes from those
 * helpers.
 */
package com.ss.android.ugc.playerkit.simapicommon;

import android.content.Context;

import com.ss.android.ugc.playerkit.simapicommon.reporter.IReporter;

import reporterdefaults.ReporterContextDefaults;
import reporterdefaults.ReporterEventDefaults;
import reporterdefaults.ReporterLogDefaults;
import reporterdefaults.ReporterMonitorDefaults;

import org.json.JSONObject;

class ComponentCommonConfig$1
implements IReporter {
    /**
     * Package-private no-argument constructor, so only code in this package can create an
     * instance.
     */
    ComponentCommonConfig$1() {
    }

    @Override
    public void logMessage(String message) {
        ReporterLogDefaults.logMessage(this, message);
    }

    @Override
    public void onContextEvent(Context context, String eventName, JSONObject params) {
        ReporterContextDefaults.onContextEvent(this, context, eventName, params);
    }

    @Override
    public void logTaggedMessage(String tag, String message) {
        ReporterLogDefaults.logTaggedMessage(this, tag, message);
    }

    @Override
    public void ensureNotReachHere(Throwable throwable) {
        ReporterMonitorDefaults.ensureNotReachHere(this, throwable);
    }

    @Override
    public boolean isEnabled() {
        // No local flag backs this; the answer is whatever the helper returns for this instance.
        return ReporterLogDefaults.isEnabled(this);
    }

    @Override
    public void monitorCommonLog(String logType, JSONObject logData) {
        ReporterMonitorDefaults.monitorCommonLog(this, logType, logData);
    }

    @Override
    public void monitorEvent(String eventName, JSONObject category, JSONObject metric, JSONObject extra) {
        ReporterMonitorDefaults.monitorEvent(this, eventName, category, metric, extra);
    }

    @Override
    public void onEvent(String eventName, JSONObject params) {
        ReporterEventDefaults.onEvent(this, eventName, params);
    }

    /**
     * This overload goes to ensureNotReachHereWithMessage while the single-argument one goes to
     * ensureNotReachHere, so the message travels only on the two-argument path.
     */
    @Override
    public void ensureNotReachHere(Throwable throwable, String message) {
        ReporterMonitorDefaults.ensureNotReachHereWithMessage(this, throwable, message);
    }
}
