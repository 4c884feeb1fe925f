package com.bytedance.crash.upload;

/**
 * Starts the upload of crash reports, once, after the uploader is prepared. No crash server takes the reports
 * here, so the schedule only holds them: the catcher keeps each crash, and the upload listeners hear of none.
 */
public final class UploadScheduler {
    private static volatile boolean started;

    private UploadScheduler() {
    }

    public static synchronized void start() {
        if (started || !CrashUploader.isPrepared()) {
            return;
        }
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
