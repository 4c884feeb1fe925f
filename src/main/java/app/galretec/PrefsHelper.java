/*
 * Hands out SharedPreferences for a name, choosing between the platform store and a Keva-backed
 * adapter. init reads a switch, a backup flag and a blacklist of names from a Keva repo into
 * static fields, and getPrefs checks those fields on each call. init must run first: until it
 * does, enabled is false, so every name gets the plain platform store.
 */
package app.galretec;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.keva.Keva;
import com.bytedance.keva.adapter.KevaSpFastAdapter;

import app.compat.CompatHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PrefsHelper {

    private static HashSet<String> blacklist = new HashSet<>();
    private static HashSet<String> multiProcessNames = new HashSet<>();

    private static SharedPreferences getPlainPrefs(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    private static String[] defaultRepoNames() {
        return new String[]{"protector_repo", "push_multi_process_config"};
    }

    private static final String[] emptyRepos = {};
    private static boolean enabled, needBackup;

    /**
     * If the adapter throws, this falls back to the platform store. If that also throws, it tries
     * the adapter once more and lets that exception reach the caller. A name in multiProcessNames
     * gets MODE_MULTI_PROCESS in place of the given mode for both stores.
     */
    public static SharedPreferences getPrefs(Context context, String name, int mode) {
        SharedPreferences result;
        if (shouldUsePlain(name)) {
            result = getPlainPrefs(context, name, mode);
        } else {
            if (multiProcessNames.contains(name)) {
                mode = Context.MODE_MULTI_PROCESS;
            }
            try {
                result = KevaSpFastAdapter.getSharedPreferences(context, name, mode, needBackup);
            } catch (Throwable e) {
                try {
                    result = context.getSharedPreferences(name, mode);
                } catch (Throwable e1) {
                    return KevaSpFastAdapter.getSharedPreferences(context, name, mode, needBackup);
                }
            }
        }
        return result;
    }

    /**
     * The switch and the backup flag both default to true when the repo lacks them. The blacklist
     * is the two default repo names plus the stored set. Calling init again only adds to the sets,
     * and HashSet drops duplicates.
     */
    public static void init() {
        Keva keva = Keva.getRepo("keva_switch_repo");
        enabled = keva.getBoolean("keva_switch", true);
        blacklist.addAll(Arrays.asList(defaultRepoNames()));
        Set<String> blackListRepos = keva.getStringSet("keva_blacklist", Collections.<String>emptySet());
        blacklist.addAll(blackListRepos);
        multiProcessNames.addAll(Arrays.asList(emptyRepos));
        CompatHelper.logPlain("keva_switch_repo", " keva-switch " + enabled);
        CompatHelper.logPlain("keva_switch_repo", " load-blackList " + blackListRepos);
        needBackup = keva.getBoolean("keva_need_backup_sp", true);
    }

    private static boolean shouldUsePlain(String name) {
        return !enabled || blacklist.contains(name);
    }
}
