// Stand-in for the crash SDK's ensure (caught exception) API: only records that it was started.
package com.bytedance.crash.ensure;

public final class EnsureApi {
    private static volatile boolean started;

    private EnsureApi() {
    }

    public static void init() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
