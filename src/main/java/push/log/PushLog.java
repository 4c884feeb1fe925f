/*
 * Sends push SDK log calls through a priority check to one static sink. Each public method
 * compares its Android log priority with a shared threshold and forwards the tag and message only
 * when the priority is at or above it. setDebugEnabled moves the threshold between Log.DEBUG and
 * Log.INFO. The default sink writes every message under one fixed tag, with the caller's tag and a
 * tab-arrow separator in front of the text.
 */
package push.log;

import android.util.Log;

import app.compat.CompatHelper;

/**
 * 推送log
 */
public class PushLog {
    private static LogSink sink = new SdkLogger();
    /**
     * Starts at INFO, so debug calls are dropped until setDebugEnabled(true) is called.
     */
    private static int threshold = Log.INFO;

    /**
     * Android priorities rise from VERBOSE up to ERROR, so a threshold of INFO lets INFO, WARN and
     * ERROR through.
     */
    private static boolean isLoggable(int priority) {
        return priority >= threshold;
    }

    public static void setDebugEnabled(boolean debug) {
        threshold = debug ? Log.DEBUG : Log.INFO;
    }

    public static boolean isDebugEnabled() {
        return isLoggable(Log.DEBUG);
    }

    public static void debug(String msg) {
        if (isLoggable(Log.DEBUG)) {
            // With the empty tag the output starts with the separator, so a message "x" is written
            // as a tab, the arrows, a tab, then x.
            sink.debug("", msg);
        }
    }

    public static void debugWithTag(String tag, String msg) {
        if (isLoggable(Log.DEBUG)) {
            sink.debug(tag, msg);
        }
    }

    public static void info(String msg) {
        if (isLoggable(Log.INFO)) {
            sink.info("", msg);
        }
    }

    public static void infoWithTag(String tag, String msg) {
        if (isLoggable(Log.INFO)) {
            sink.info(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (isLoggable(Log.ERROR)) {
            sink.error(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (isLoggable(Log.VERBOSE)) {
            sink.verbose(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (isLoggable(Log.WARN)) {
            sink.warn(tag, msg);
        }
    }

    private static class SdkLogger implements LogSink {
        @Override
        public void debug(String tag, String msg) {
            CompatHelper.logPlain("push-sdk", tag + "\t>>>\t" + msg);
        }

        @Override
        public void info(String tag, String msg) {
            CompatHelper.logInfo("push-sdk", tag + "\t>>>\t" + msg);
        }

        @Override
        public void error(String tag, String msg) {
            CompatHelper.logDebug("push-sdk", tag + "\t>>>\t" + msg);
        }

        @Override
        public void verbose(String tag, String msg) {
            CompatHelper.logWarn("push-sdk", tag + "\t>>>\t" + msg);
        }

        @Override
        public void warn(String tag, String msg) {
            CompatHelper.logError("push-sdk", tag + "\t>>>\t" + msg);
        }
    }

    public interface LogSink {
        void debug(String tag, String msg);

        void info(String tag, String msg);

        void error(String tag, String msg);

        void verbose(String tag, String msg);

        void warn(String tag, String msg);
    }
}
