/*
 * Static switches for unregistered config: whether the new-repo mode checks apply, debug logging,
 * and the priority target used by ThreadPriorityBooster. The new-repo and single-mode answers are
 * read from UnregisteredRepoFlags.
 */
package unregistered.config;

import android.os.Process;

public class UnregisteredSwitches {
    public static boolean usingNewRepoMode = false;

    public static boolean debugLog = false;

    private static int boostPriority = 20;

    public static int getBoostPriority() {
        return boostPriority;
    }

    /**
     * THREAD_PRIORITY_HIGHEST is -20 and THREAD_PRIORITY_LOWEST is 19, so the default of 20 is out
     * of range and the boost path is skipped.
     */
    public static boolean isPriorityInRange() {
        return boostPriority >= Process.THREAD_PRIORITY_HIGHEST && boostPriority <= Process.THREAD_PRIORITY_LOWEST;
    }

    public static boolean isUsingNewRepo() {
        return UnregisteredRepoFlags.usingNewRepo;
    }

    static boolean isSingleKeva() {
        return UnregisteredRepoFlags.usingNewRepoSingleKeva;
    }
}
