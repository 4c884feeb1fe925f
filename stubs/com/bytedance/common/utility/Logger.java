// Stand-in for the common utility SDK's Logger: hands on to android.util.Log.
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {
    private static final String DEFAULT_TAG = "Logger";
    private static int level = Log.WARN;

    public static boolean debug() {
        return level <= Log.DEBUG;
    }

    public static void v(String tag, String msg) {
        if (level <= Log.VERBOSE) Log.v(tag, msg);
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (level <= Log.DEBUG) Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (level <= Log.DEBUG) Log.d(tag, msg, tr);
    }

    public static void i(String msg) {
        i("Logger", msg);
    }

    public static void i(String tag, String msg) {
        if (level <= Log.INFO) Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (level <= Log.INFO) Log.i(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        if (level <= Log.WARN) Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (level <= Log.WARN) Log.w(tag, msg, tr);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (level <= Log.ERROR) Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (level <= Log.ERROR) Log.e(tag, msg, tr);
    }
}
