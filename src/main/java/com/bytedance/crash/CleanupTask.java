package com.bytedance.crash;

/** The crash modules' cleanup step: the crash core keeps its reports in memory, so no file is left to delete. */
final class CleanupTask {
    private CleanupTask() {
    }

    static void run() {
    }
}
