/*
 * Static logging helpers turn a level, tag, message and optional throwable into one text entry and
 * hand it to Logger. The convenience methods fix the level to android.util.Log's VERBOSE, DEBUG,
 * WARN or ERROR value, and all of them go through log.
 */
package app.common2;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.Logger;

import applog.Preloader;

public class AppLog2 {
    public static void debug(String tag, String msg) {
        log(3, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        errorWithThrowable(tag, msg, null);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        log(6, tag, msg, t);
    }

    public static void log(int level, String tag, String msg, Throwable t) {
        String log;
        // A throwable's stack trace is appended after a newline, or used alone when msg is empty;
        // "failed" plus an exception gives "failed\n" followed by the trace.
        if (t != null) {
            if (TextUtils.isEmpty(msg)) {
                log = Log.getStackTraceString(t);
            } else {
                log = msg + "\n" + Log.getStackTraceString(t);
            }
        } else {
            log = msg;
        }

        // When both the message and the trace are empty, nothing is logged and Preloader.preload
        // is not called.
        if (TextUtils.isEmpty(log)) {
            return;
        }
        Preloader.preload();
        // Levels outside VERBOSE through ASSERT match no case and are dropped silently, and ASSERT
        // goes out as an error.
        switch (level) {
            case Log.VERBOSE:
                Logger.v(tag, log);
                break;
            case Log.DEBUG:
                Logger.d(tag, log);
                break;
            case Log.INFO:
                Logger.i(tag, log);
                break;
            case Log.WARN:
                Logger.w(tag, log);
                break;
            case Log.ERROR:
            case Log.ASSERT:
                Logger.e(tag, log);
                break;
        }
    }

    public static void verbose(String tag, String msg) {
        log(2, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        warnWithThrowable(tag, msg, null);
    }

    public static void warnWithThrowable(String tag, String msg, Throwable t) {
        log(5, tag, msg, t);
    }

}
