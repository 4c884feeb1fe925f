package com.bytedance.crash;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Crash reporting entry: keeps the custom tags that go with every crash report.
 */
public final class Npth {
    private static final Map<String, String> TAGS = Collections.synchronizedMap(new LinkedHashMap<>());

    private Npth() {
    }

    public static void addTag(String key, String value) {
        if (key != null) {
            TAGS.put(key, value);
        }
    }

    public static void addTags(Map<String, String> tags) {
        if (tags != null) {
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                addTag(entry.getKey(), entry.getValue());
            }
        }
    }

    public static void removeTag(String key) {
        TAGS.remove(key);
    }

    private static volatile String alogDir;
    private static volatile Runnable alogFlush;
    private static volatile crashlog.AlogFilesBase alogFiles;

    /**
     * The log folder whose files go with each crash report, the flush that writes out the log's
     * buffer when a crash happens, and the choice of files.
     */
    public static void enableALogCollector(String dir, Runnable onCrash, crashlog.AlogFilesBase files) {
        alogDir = dir;
        alogFlush = onCrash;
        alogFiles = files;
    }

    /** The log files that go with a crash at {@code crashTs}, after the log is flushed. */
    public static java.util.List<String> collectALogFiles(long crashTs) {
        Runnable flush = alogFlush;
        if (flush != null) {
            flush.run();
        }
        crashlog.AlogFilesBase files = alogFiles;
        return files == null ? Collections.emptyList() : files.getUploadAlogFiles(alogDir, crashTs);
    }

    /** A crash this soon after init counts as a launch crash. */
    private static final long LAUNCH_WINDOW_MS = 10_000L;
    private static final Map<CrashType, java.util.List<ICrashCallback>> CALLBACKS = new java.util.concurrent.ConcurrentHashMap<>();
    private static volatile ICommonParams commonParams;
    private static volatile long initTime;
    private static volatile boolean initialized;
    private static volatile android.content.Context initApp;

    /**
     * Starts crash capture: Java crashes (and, within the launch window, launch crashes) that reach
     * the thread's default handler go to the callbacks registered for their type, with a report of
     * the common params and tags, before the previous handler runs. Native crashes are not seen in
     * this runtime. Only the first call of an application takes effect; another application's
     * call is a new start of the process, whose callbacks are registered afresh.
     */
    public static synchronized void init(android.content.Context context, ICommonParams params,
                                         boolean javaCrash, boolean launchCrash, boolean nativeCrash) {
        android.content.Context app = context.getApplicationContext();
        if (app == initApp) {
            return;
        }
        initApp = app;
        CALLBACKS.clear();
        commonParams = params;
        initTime = android.os.SystemClock.uptimeMillis();
        if (initialized) {
            return;
        }
        initialized = true;
        if (!javaCrash && !launchCrash) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            boolean launch = android.os.SystemClock.uptimeMillis() - initTime < LAUNCH_WINDOW_MS;
            CrashType type = launch && launchCrash ? CrashType.LAUNCH : CrashType.JAVA;
            if (type == CrashType.LAUNCH || javaCrash) {
                try {
                    onCrash(type, android.util.Log.getStackTraceString(error), thread);
                } catch (Throwable ignored) {
                }
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            } else {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                error.printStackTrace(System.err);
            }
        });
    }

    /** The callback hears crashes of the given type. */
    public static void registerCrashCallback(ICrashCallback callback, CrashType type) {
        if (callback != null && type != null) {
            CALLBACKS.computeIfAbsent(type, t -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(callback);
        }
    }

    /** Writes the crash report (common params, tags and stack) to the log and tells the type's callbacks. */
    static void onCrash(CrashType type, String stack, Thread thread) {
        ICommonParams params = commonParams;
        Map<String, Object> report = new LinkedHashMap<>();
        if (params != null) {
            report.putAll(params.getCommonParams());
            report.put("uid", params.getUserId());
            report.put("device_id", params.getDeviceId());
        }
        synchronized (TAGS) {
            report.putAll(TAGS);
        }
        android.util.Log.e("Npth", type + " crash " + report + "\n" + stack);
        java.util.List<ICrashCallback> callbacks = CALLBACKS.get(type);
        if (callbacks != null) {
            for (ICrashCallback callback : callbacks) {
                callback.onCrash(type, stack, thread);
            }
        }
    }

    /**
     * Reports a caught business exception (not a crash): the log type, message, custom data and
     * tags go to the log with the stack; the crash callbacks are not told.
     */
    public static void reportBizException(String logType, Throwable throwable, String message,
                                          Map<String, String> customData, boolean important) {
        reportBizException(logType, throwable, message, customData, null, important);
    }

    public static void reportBizException(String logType, Throwable throwable, String message,
                                          Map<String, String> customData, Map<String, String> filterData,
                                          boolean important) {
        Map<String, Object> report = new LinkedHashMap<>();
        synchronized (TAGS) {
            report.putAll(TAGS);
        }
        if (customData != null) {
            report.putAll(customData);
        }
        if (filterData != null) {
            report.putAll(filterData);
        }
        android.util.Log.e("Npth", "biz exception " + logType + (important ? " (important) " : " ")
                + message + " " + report + "\n" + android.util.Log.getStackTraceString(throwable));
    }
}
