/*
 * Holds three process-wide flags loaded once from a dedicated repository when the class is first
 * initialized. Each flag is false when its key is absent, and all three loaded values are logged
 * together. UnregisteredSwitches reads usingNewRepo and usingNewRepoSingleKeva from here.
 */
package unregistered.config;

import app.compat.CompatHelper;

import com.bytedance.keva.Keva;

public class UnregisteredRepoFlags {
    /**
     * Package-private and non-final, so other classes in this package read them directly.
     */
    static boolean usingNewRepo = false;
    static boolean usingNewRepoSingleKeva = false;
    static boolean usingNewRepoSkipLock = false;

    static {
        restoreFromKeva();
    }

    private static Keva getRepo() {
        return Keva.getRepoSync("repo_unregistered_opt_libra_config", 0);
    }

    private static void restoreFromKeva() {
        Keva repo = getRepo();
        usingNewRepo = repo.getBoolean("key_opt_open", false);
        usingNewRepoSingleKeva = repo.getBoolean("key_keva_single_mode", false);
        usingNewRepoSkipLock = repo.getBoolean("key_using_skip_lock", false);
        CompatHelper.logInfo("UnregisteredRepo", "restoreNewFromKeva usingNewRepo:" + usingNewRepo + " usingNewRepoSingleKeva:" + usingNewRepoSingleKeva + " usingNewRepoSkipLock:" + usingNewRepoSkipLock);
    }
}
