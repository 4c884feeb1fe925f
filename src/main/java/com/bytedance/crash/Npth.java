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

}
