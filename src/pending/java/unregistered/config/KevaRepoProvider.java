/*
 * Chooses the repository that backs unregistered config: the opt repository when the new-repo flag
 * is on, otherwise the default one.
 */
package unregistered.config;

import com.bytedance.keva.Keva;
import com.google.gson.Gson;

public class KevaRepoProvider {
    public static Gson gson = new Gson();

    static Keva getOptRepo() {
        // Mode is 0 when single mode is on and 1 otherwise.
        return Keva.getRepoSync("unregistered_config_opt_repo", !UnregisteredSwitches.isSingleKeva() ? 1 : 0);
    }

    static Keva getDefaultRepo() {
        return Keva.getRepoSync("unregistered_config", 1);
    }

    public static Keva getRepo() {
        return UnregisteredSwitches.isUsingNewRepo() ? getOptRepo() : getDefaultRepo();
    }
}
