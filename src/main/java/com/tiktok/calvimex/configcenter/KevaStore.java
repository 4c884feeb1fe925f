/*
 * Persists strings in one named Keva repository. initRepo opens the repository and records whether
 * it worked. Until it has, saveString silently does nothing, so a missing Keva library only costs
 * persistence.
 */
package com.tiktok.calvimex.configcenter;

import com.bytedance.keva.Keva;

import app.compat.CompatHelper;

public class KevaStore {
    private static boolean initialized = false;

    static void initRepo() {
        // Once the repository is open, later calls return early; after a failure, a later call
        // tries again.
        if(initialized) return;
        try {
            Keva.getRepo("config_center_vod_settings");
            initialized = true;
        } catch (Throwable e) {
            initialized = false;
            CompatHelper.logDebug("configcenter", "Keva is not load: " + e.getMessage());
        }
    }

    protected static void saveString(String key, String value) {
        if(!initialized) return;
        Keva.getRepo("config_center_vod_settings").storeString(key, value);
    }
}
