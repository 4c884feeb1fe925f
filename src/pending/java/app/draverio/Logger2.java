/*
 * Writes tagged messages through CompatHelper when their Android log level reaches a lazily built
 * threshold. Each public method checks isLoggable, prefixes the tag with "draverio:" and passes
 * the message through formatMessage, which returns it unchanged.
 */
package app.draverio;

import android.annotation.SuppressLint;
import android.ss.com.draverio.DraverioController;
import android.util.Log;

import app.compat.CompatHelper;

public class Logger2 {
    /**
     * The threshold is built on the first log call, which first runs
     * DraverioController.ensureInitialized. With Log.ERROR as the threshold, only error() passes.
     */
    private static volatile LazyValue<Integer> logLevel = new LazyValue<Integer>() {
        @Override
        protected Integer create() {
            DraverioController.ensureInitialized();
            return Log.ERROR;
        }
    };

    @SuppressLint("LogTagMismatch")
    public static void debug(String tag, String msg) {
        if (isLoggable(Log.DEBUG)) {
            CompatHelper.logPlain("draverio:" + tag, formatMessage(msg));
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void error(String tag, String msg) {
        if (isLoggable(Log.ERROR)) {
            CompatHelper.logDebug("draverio:" + tag, formatMessage(msg));
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void info(String tag, String msg) {
        if (isLoggable(Log.INFO)) {
            CompatHelper.logInfo("draverio:" + tag, formatMessage(msg));
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void warn(String tag, String msg) {
        if (isLoggable(Log.WARN)) {
            CompatHelper.logError("draverio:" + tag, formatMessage(msg));
        }
    }

    /**
     * Log.DEBUG, INFO, WARN and ERROR are 3, 4, 5 and 6, so against the ERROR threshold only 6 >=
     * 6 holds; the first call also triggers the threshold's create().
     */
    private static boolean isLoggable(int level) {
        return level >= logLevel.getValue();
    }

    /**
     * The parameter is named tag, but every caller passes the message text, and it is returned as
     * given.
     */
    private static String formatMessage(String tag) {
        return tag;
    }
}
