// Stand-in for the crash SDK's report uploader: no crash server here, so preparing only marks it ready.
package com.bytedance.crash.upload;

public final class CrashUploader {
    private static volatile boolean prepared;

    private CrashUploader() {
    }

    public static void prepare() {
        prepared = true;
    }

    public static boolean isPrepared() {
        return prepared;
    }
}
