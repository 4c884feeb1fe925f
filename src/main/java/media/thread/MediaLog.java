/*
 * Static logging front end: info and warn always write through CompatHelper and also go to the
 * Logger2 set by setLogger. isDebug is false until a logger is set, which turns off every
 * debug-guarded message.
 */
package media.thread;

import app.compat.CompatHelper;

public class MediaLog {

    private static Logger2 logger;

    public static void info(String tag, String msg) {
        CompatHelper.logPlain(tag, msg);
        if (logger != null) {
            logger.log(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        CompatHelper.logDebug(tag, msg);
        if (logger != null) {
            logger.log(tag, msg);
        }
    }
    public static boolean isDebug() {
        if (logger != null) {
            return logger.isDebug();
        }
        return false;
    }

    public static void setLogger(Logger2 logger) {
        MediaLog.logger = logger;
    }
}
