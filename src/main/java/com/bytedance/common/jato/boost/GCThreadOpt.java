/*
 * Lazily built singleton that asks native code to raise GC thread priority and to set a priority
 * used when threads block on GC. A double-checked lock over a volatile field yields one instance.
 * Both methods synchronize on that instance and check the library load result first. A raise that
 * succeeds makes later raise calls return early.
 */
package com.bytedance.common.jato.boost;

import com.bytedance.common.jato.JatoNativeLoader;

import app.compat.CompatHelper;

public class GCThreadOpt {
    private static volatile GCThreadOpt instance = null;
    private GCThreadOpt() {
    }

    /**
     * Only set after native returns 1; a failure or exception leaves it false so a later call can
     * retry.
     */
    private boolean priorityIncreased = false;

    public static GCThreadOpt getInstance() {
         if (instance == null) {
             synchronized (GCThreadOpt.class) {
                 if (instance == null) {
                     instance = new GCThreadOpt();
                 }
             }
         }
         return instance;
    }
    public synchronized void increaseThreadPriority(int threadIds, int priority, boolean includeNative) {
        if (priorityIncreased) {
            CompatHelper.logPlain("GCThreadOpt", "Thread priority has already been increased.");
            return;
        }
        // Priority must lie in the Linux nice range -20 to 19; -21 or 20 is rejected with the same
        // log as a load failure.
        if (!JatoNativeLoader.loadLibrary() || priority < -20 || priority > 19) {
            CompatHelper.logError("GCThreadOpt", "Cannot increase thread priority due to unsupported API level or library loading failure.");
            return;
        }
        try {
            // Native returns 1 on success; any other value is only logged at debug level.
            if (nIncreaseGCThreadPrio(threadIds, priority, includeNative) == 1) {
                priorityIncreased = true;
                CompatHelper.logInfo("GCThreadOpt", "increaseGCThreadPrio success.");
            } else {
                CompatHelper.logDebug("GCThreadOpt", "increaseGCThreadPrio failed.");
            }
        } catch (Exception e) {
            // Only Exceptions are caught here; Errors still propagate to the caller.
            CompatHelper.logDebug("GCThreadOpt", "Exception occurred while increasing thread priority: " + e.getMessage());
        }
    }

    /**
     * Skips silently when the library fails to load, with no flag set and no result returned.
     */
    public synchronized void setPriorityWhenBlockGC(int threadIds, int StaticGCPrio) {
        if (JatoNativeLoader.loadLibrary()) {
            nSetGCThreadPriorityWhenBlockGC(threadIds, StaticGCPrio);
        }
    }


    static {
        JatoNativeLoader.loadLibrary();
    }

    public static native int nIncreaseGCThreadPrio(int threadIds, int priority, boolean includeNative);
    public static native void nSetGCThreadPriorityWhenBlockGC(int threadIds, int StaticGCPrio);


}
