/*
 * Holds the process-wide PreloadChecker, built on first use by PreloadCache.createManager and
 * replaceable later with recreateManager.
 */
package com.ss.android.ugc.aweme.video.preload;

public class PreloadManager {
    private static volatile PreloadChecker manager;
    private static final Object lock;
    public static volatile boolean sReady;
    public static volatile boolean sEnabled;

    static {
        lock = new Object();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked fast path see a fully built
     * manager, and the second null check stops two threads from both creating one.
     */
    public static PreloadChecker getManager() {
        if (PreloadManager.manager == null) {
            final Object lock = PreloadManager.lock;
            synchronized (lock) {
                if (PreloadManager.manager == null) {
                    PreloadManager.manager = PreloadCache.createManager();
                }
            }
        }
        return PreloadManager.manager;
    }

    /**
     * Always builds a new manager under the lock; getManager calls on other threads see the new
     * instance on their next read through the volatile field.
     */
    public static void recreateManager() {
        final Object lock = PreloadManager.lock;
        synchronized (lock) {
            PreloadManager.manager = PreloadCache.createManager();
        }
    }
}
