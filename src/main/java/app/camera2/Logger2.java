/*
 * Static logging front end that drops messages whose level bit is not set in logLevel, prefixes
 * the tag, and forwards the message to a swappable sink. Each level method tests one bit (verbose
 * 1, warn 2, info 4, debug 8) and passes that same bit as the level byte, which DefaultLogSink
 * maps to a CompatHelper call.
 */
package app.camera2;

import app.compat.CompatHelper;

public class Logger2 {
    private static String tagPrefix = "VESDK-";
    /**
     * 7 sets bits 1, 2 and 4, so verbose, warn and info pass while debug (bit 8) is dropped.
     */
    private static byte logLevel = 7;
    private static volatile LogSink sink = new DefaultLogSink();

    public interface LogSink {
        void log(byte b, String tag, String msg);
    }

    public static void debug(String tag, String msg) {
        if ((logLevel & 8) != 0) {
            tag = tagPrefix + tag;
            sink.log((byte) 8, tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if ((logLevel & 1) != 0) {
            tag = tagPrefix + tag;
            sink.log((byte) 1, tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if ((logLevel & 4) != 0) {
            tag = tagPrefix + tag;
            sink.log((byte) 4, tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if ((logLevel & 2) != 0) {
            tag = tagPrefix + tag;
            sink.log((byte) 2, tag, msg);
        }
    }

    static class DefaultLogSink implements LogSink {
        DefaultLogSink() {
        }

        @Override
        public void log(byte level, String tag, String msg) {
            // Byte 2 from warn is routed to logError and byte 1 from verbose to logDebug; 16 has
            // no sender in this class, and any byte not listed goes to logPlain.
            if (level == (byte) 16) {
                CompatHelper.logWarn(tag, msg);
            } else if (level == (byte) 8) {
                CompatHelper.logPlain(tag, msg);
            } else if (level == (byte) 4) {
                CompatHelper.logInfo(tag, msg);
            } else if (level == (byte) 2) {
                CompatHelper.logError(tag, msg);
            } else if (level == (byte) 1) {
                CompatHelper.logDebug(tag, msg);
            } else {
                CompatHelper.logPlain(tag, msg);
            }
        }
    }
}
