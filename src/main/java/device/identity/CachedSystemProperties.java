/*
 * Memoizes system property lookups from one shared reader in a concurrent map, so each found key
 * is read from the system once per process and later changes to it go unseen.
 */
package device.identity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CachedSystemProperties {
    private static final SystemPropertyReader reader = new SystemPropertyReader();
    private static final Map<String, Object> cache = new ConcurrentHashMap<>();

    public static Object getProperty(String key) throws IllegalArgumentException {
        Object value = cache.get(key);
        if (value != null) {
            return value;
        }
        value = reader.get(key);
        // ConcurrentHashMap rejects null values, so only found values are cached, and a miss is
        // read again on the next call.
        if (value != null) {
            cache.put(key, value);
        }
        return value;
    }
}
