/*
 * Maps layout resource ids to their layout names and caches each successful lookup, so the
 * comparison chain in LayoutNames runs once per id. Hits are read from the concurrent map without
 * locking; only a miss enters the synchronized block.
 */
package app.factory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class LayoutNameCache {
    private static final Map<String, Integer> nameToId = new ConcurrentHashMap<>();
    private static final Map<Integer, String> idToName = new ConcurrentHashMap<>();

    static String getLayoutName(int layoutRes) {
        Map<Integer, String> cache = idToName;
        String name = cache.get(layoutRes);
        if (name != null) {
            return name;
        } else {
            // Re-check under the lock; both directions are recorded on first lookup.
            synchronized (cache) {
                name = cache.get(layoutRes);
                if (name == null) {
                    name = loadLayoutName(layoutRes);
                    // Null results are never stored, so an unknown id takes the lock and repeats
                    // the lookup on every call.
                    if (name != null) {
                        cache.put(layoutRes, name);
                        nameToId.put(name, layoutRes);
                    }
                }

                return name;
            }
        }
    }

    private static String loadLayoutName(int layoutRes) {
        return LayoutNames.lookupLayoutName(layoutRes);
    }
}
