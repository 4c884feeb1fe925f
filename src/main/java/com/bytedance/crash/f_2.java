package com.bytedance.crash;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The crash reporter's entry for caught ("ensure") exceptions: each report is logged and kept, in
 * order, with its message and custom data, until the reporter hands them on.
 */
public final class f_2 {

    /** One caught exception as it was reported. */
    public static final class Report {
        public final Throwable throwable;
        public final String message;
        public final Map<String, String> data;

        Report(Throwable throwable, String message, Map<String, String> data) {
            this.throwable = throwable;
            this.message = message;
            this.data = data;
        }
    }

    private static final int MAX_KEPT = 100;
    private static final List<Report> REPORTS = Collections.synchronizedList(new ArrayList<>());

    private f_2() {
    }

    public static void h(Throwable throwable) {
        j(throwable, null, null);
    }

    public static void i(Throwable throwable, String message) {
        j(throwable, message, null);
    }

    public static void j(Throwable throwable, String message, Map<String, String> data) {
        if (throwable == null) {
            return;
        }
        Log.w("NpthEnsure", message == null ? String.valueOf(throwable) : message, throwable);
        synchronized (REPORTS) {
            if (REPORTS.size() >= MAX_KEPT) {
                REPORTS.remove(0);
            }
            REPORTS.add(new Report(throwable, message, data));
        }
    }

    /** The reports kept so far, oldest first. */
    public static List<Report> reports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }
}
