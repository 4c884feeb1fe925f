/*
 * Makes threads take turns at a guarded section through one shared instance. beforeExecution makes
 * the calling thread the active one, waiting while another thread holds that role, and
 * afterExecution clears the role and wakes the waiters. Callers pair the two calls around the
 * work. Once any afterExecution has completed, both methods return at once, and both also do
 * nothing while the load-lib sync setting is off.
 */
package com.ss.ttvideoengine.utils;

import app.compat.CompatHelper;
import app.prefs.AbTestConfig;

public class LoadLibSynchronizer {

    private final static String TAG = "LoadLibSynchronizer";

    private final static LoadLibSynchronizer INSTANCE = new LoadLibSynchronizer();

    /**
     * Id of the thread currently between beforeExecution and afterExecution, or null when no
     * thread is.
     */
    private volatile Long activeThreadId = null;
    private final Object lock = new Object();

    /**
     * Set by the first afterExecution; from then on no thread waits.
     */
    private boolean hadExecution = false;

    private LoadLibSynchronizer() {
    }

    public static LoadLibSynchronizer getInstance() {
        return INSTANCE;
    }

    public void afterExecution(String libName) {
        if (hadExecution) {
            return;
        }

        if (!AbTestConfig.isLoadLibSyncEnabled()) {
            return;
        }

        CompatHelper.logPlain(TAG, "afterExecution " + libName);
        synchronized (lock) {
            activeThreadId = null;
            lock.notifyAll();
            hadExecution = true;
            CompatHelper.logPlain(TAG, "afterExecution notify all " + libName + " " + ",thread id " + Thread.currentThread().getId());
        }
    }

    public void beforeExecution(String libName) {
        if (hadExecution) {
            return;
        }

        if (!AbTestConfig.isLoadLibSyncEnabled()) {
            return;
        }

        long currentThreadId = Thread.currentThread().getId();
        synchronized (lock) {
            CompatHelper.logPlain(TAG, "beforeExecution " + libName + " " + ",currentThreadId: " + currentThreadId + " " + ",activeThreadId: " + activeThreadId);
            // Wait until no other thread is executing
            while (!hadExecution && activeThreadId != null && activeThreadId != currentThreadId) {
                try {
                    lock.wait(2000);
                    CompatHelper.logPlain(TAG, "beforeExecution wait finish " + libName);
                } catch (InterruptedException e) {
                    // Ignore.
                }
            }
            // The thread that leaves the loop takes over as the active one.
            activeThreadId = currentThreadId;
        }
    }
}
