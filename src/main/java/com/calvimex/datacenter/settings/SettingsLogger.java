/*
 * Forwards debug and info messages to CompatHelper under one fixed tag, with the caller's tag in
 * angle brackets, so tag "A" and msg "b" give "<A> b"; both methods drop every message until
 * setDebugEnabled(true) sets the shared static flag.
 */
package com.calvimex.datacenter.settings;

import app.compat.CompatHelper;

public class SettingsLogger {
    private static boolean debugEnabled = false;


    public static final void logDebug(String tag, String msg) {
        if (!debugEnabled) {
            return;
        }
        CompatHelper.logDebug("VodSettings", String.format("<%s> %s", tag, msg));
    }

    public static void setDebugEnabled(boolean enabled) {
    	debugEnabled = enabled;
    }

    public static final void logInfo(String tag, String msg) {
        if (!debugEnabled) {
            return;
        }
        CompatHelper.logInfo("VodSettings", String.format("<%s> %s", tag, msg));
    }

}
