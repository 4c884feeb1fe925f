/*
 * Raises the calling thread's priority around a blocking read and restores it afterwards.
 * boostThreadPriority returns the previous priority only when it actually changed it, and
 * UNBOOSTED_PRIORITY otherwise; callers hand a real value back to resetThreadPriority.
 */
package unregistered.config;

import android.os.Process;

import app.compat.CompatHelper;

public class ThreadPriorityBooster {
    /**
     * -100 lies outside Android's thread priority range, so it can never be mistaken for a saved
     * priority.
     */
    public static int UNBOOSTED_PRIORITY = -100;

    static int boostThreadPriority() {
        int oldTid = UNBOOSTED_PRIORITY;
        try {
            int curTid = Process.myTid();
            int oldPriority = Process.getThreadPriority(curTid);
            int boostTid = UnregisteredSwitches.getBoostPriority();
            // Lower numbers mean higher priority on Android, so a boost happens only when the
            // target is numerically smaller; for example, old 10 and target -4 boosts and returns
            // 10.
            if (oldPriority > boostTid) {
                Process.setThreadPriority(boostTid);
                CompatHelper.logInfo("UnregisteredRepo", "thread boost from:" + oldPriority + " to:" + boostTid);
                oldTid = oldPriority;
            }
        } catch (Throwable th) {
            // best effort; failures are ignored
        }
        return oldTid;
    }

    static void resetThreadPriority(int oldPriority) {
        try {
            CompatHelper.logPlain("UnregisteredRepo", "thread reset:" + oldPriority);
            Process.setThreadPriority(oldPriority);
        } catch (Throwable th) {
            // best effort; failures are ignored
        }
    }
}
