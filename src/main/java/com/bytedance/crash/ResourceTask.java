package com.bytedance.crash;

/**
 * The caught-exception report under the name its callers use: hands each report on to f_2.
 */
public final class ResourceTask {
    private ResourceTask() {
    }

    public static void report(Throwable throwable, String message) {
        f_2.i(throwable, message);
    }
}
