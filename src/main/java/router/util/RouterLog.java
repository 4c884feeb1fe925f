/*
 * Static logging wrappers that default the tag to "SmartRouter". The debug methods log only when
 * the private debug flag is set. info and warn always log, through the helper's debug and error
 * calls.
 */
package router.util;

import app.compat.CompatHelper;

/**
 * Log util for smartrouter.
 */

public final class RouterLog {
    private static boolean debug;

    public static void debug(String message) {
        debugIfEnabled("SmartRouter", message);
    }

    public static void debugIfEnabled(String tag, String message) {
        if (debug) {
            CompatHelper.logPlain(tag, message);
        }
    }

    public static void info(String message) {
        info("SmartRouter", message);
    }

    public static void info(String tag, String message) {
        CompatHelper.logDebug(tag, message);
    }

    public static void warn(String message) {
        warn("SmartRouter", message);
    }

    public static void warn(String tag, String message) {
        CompatHelper.logError(tag, message);
    }
}
