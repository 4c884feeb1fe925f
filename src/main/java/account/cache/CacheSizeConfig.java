/*
 * Works out the cache size limit from the settings JSON held by the service registry, falls back
 * to the default, and never returns a negative value.
 */
package account.cache;

import org.json.JSONObject;

import settings.SettingsProvider;
import app.registry.ServiceRegistry;

public class CacheSizeConfig {
    public static String KEY_MAX_CACHE = "max_cache";

    public static int getMaxCache() {
        int maxCache;

        JSONObject json = ServiceRegistry.get(SettingsProvider.class).getSettings();
        maxCache = CacheConfig.defaultMaxCache;

        if (json != null) {
            maxCache = json.optInt(KEY_MAX_CACHE, maxCache);
        }

        // A setting of -5, for example, comes back as 0.
        if (maxCache < 0) {
            maxCache = 0;
        }
        return maxCache;
    }
}
