// Stand-in for the crash SDK's Java crash catcher: installs an uncaught-exception handler that keeps each crash it sees and hands it on to the handler it replaced; nothing is uploaded.
package com.bytedance.crash.crash;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class CrashCatcher {
    private static final List<Throwable> CAUGHT = new ArrayList<>();
    private static volatile File crashDir;
    private static volatile Context context;
    private static volatile boolean prepared;
    private static volatile boolean installed;

    private CrashCatcher() {
    }

    public static void prepare() {
        prepared = true;
    }

    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            synchronized (CAUGHT) {
                CAUGHT.add(throwable);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    /** Whether {@link #init} already ran for this crash directory. */
    public static boolean isReady(File dir) {
        return dir != null && dir.equals(crashDir);
    }

    public static void init(Context ctx, File dir) {
        context = ctx;
        crashDir = dir;
    }

    public static List<Throwable> caught() {
        synchronized (CAUGHT) {
            return new ArrayList<>(CAUGHT);
        }
    }
}
