/*
 * Singleton entry point for unregistered config values, choosing between two storage layouts by
 * the new-repo flag. With the flag on, lookups go key by key through UnregisteredConfigCache over
 * the same repository. With it off, one JSON string holding every key is parsed once into
 * cachedLibraConfig, and each lookup calls C on it with the key and, when the result is a
 * JsonObject, again with "val".
 */
package unregistered.config;

import android.text.TextUtils;

import app.compat.CompatHelper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class UnregisteredLibraConfig {
    public static final UnregisteredLibraConfig INSTANCE = new UnregisteredLibraConfig();

    private final ComplaintSource keva;

    private final UnregisteredConfigCache cache;

    /**
     * Volatile for the double-checked locking in getLibraConfig, so readers see the fully parsed
     * object without taking the lock; it stays null if parsing fails or the stored string is JSON
     * null.
     */
    private volatile JsonObject cachedLibraConfig;

    private UnregisteredLibraConfig() {
        super();
        keva = registry.KVBusinessRegistry.getInstance().getRepoManager().getUnregisteredRepo();
        cache = new UnregisteredConfigCache(keva);
    }

    @Deprecated
    public JsonObject getLibraConfig() {
        // The single-string layout refuses to run when usingNewRepoMode is on and the new repo is
        // active.
        if (UnregisteredSwitches.usingNewRepoMode && UnregisteredSwitches.isUsingNewRepo()) {
            CompatHelper.logDebug("UnregisteredRepo", "usingNewRepo is not allowed here");
            throw new RuntimeException("getUnregisteredLibraJsonObject fatal");
        }
        if (cachedLibraConfig == null) {
            // Locks on the class object, so any other code that synchronizes on
            // UnregisteredLibraConfig.class contends for the same lock.
            synchronized (UnregisteredLibraConfig.class) {
                if (cachedLibraConfig == null) {
                    try {
                        CompatHelper.logPlain("UnregisteredRepo", "force getUnregisteredLibraJsonObject");
                        // Both branches read the same key with the default "{}", so an absent key
                        // parses to an empty object, which is then cached; the first branch wraps
                        // the read and parse in a priority boost.
                        if (UnregisteredSwitches.isPriorityInRange()) {
                            int osPrio = ThreadPriorityBooster.boostThreadPriority();
                            String cloudCategoryConfigValue = keva.getString("key_unregistered_libra_config", "{}");
                            cachedLibraConfig = KevaRepoProvider.gson.fromJson(cloudCategoryConfigValue, JsonObject.class);
                            // Restores the priority only if a boost actually happened.
                            if (osPrio != ThreadPriorityBooster.UNBOOSTED_PRIORITY) {
                                ThreadPriorityBooster.resetThreadPriority(osPrio);
                            }
                        } else {
                            String cloudCategoryConfigValue = keva.getString("key_unregistered_libra_config", "{}");
                            cachedLibraConfig = KevaRepoProvider.gson.fromJson(cloudCategoryConfigValue, JsonObject.class);
                        }
                    } catch (Exception e) {
                        // cachedLibraConfig stays null after a failure, so the next call tries
                        // again.
                        CompatHelper.logDebug("UnregisteredRepo", "getUnregisteredLibraJsonObject error:" + e.getMessage());
                    }
                }
            }
        }
        return cachedLibraConfig;
    }

    @Deprecated
    public Object getValue(String key) {
        // Defaults to not caching the per-key result on the new-repo path.
        return getValue(key,false);
    }

    @Deprecated
    public Object getValue(String key, boolean consultCache) {
        // Null or empty keys return null before either layout is touched.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (UnregisteredSwitches.isUsingNewRepo()) {
            return cache.getValue(key,consultCache);
        }
        JsonObject allValCfg = getLibraConfig();
        if (allValCfg != null) {
            JsonElement jeValKey = allValCfg.C(key);
            // Only an object entry yields a value; any other element type gives null.
            if (jeValKey instanceof JsonObject) {
                return ((JsonObject) jeValKey).C("val");
            }
        }
        return null;
    }


    /**
     * On the old layout this is true when the parsed config has the key at top level, whatever its
     * entry holds, and false when the config could not be loaded.
     */
    public boolean contains(String key) {
        if (UnregisteredSwitches.isUsingNewRepo()) {
            return cache.contains(key);
        }
        JsonObject allValCfg = getLibraConfig();
        if (allValCfg != null) {
            return allValCfg.has(key);
        }
        return false;
    }
}
