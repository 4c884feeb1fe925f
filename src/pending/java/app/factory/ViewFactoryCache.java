/*
 * Hands out one shared builder per layout id, creating it through ViewFactories on the first
 * request and reusing it afterwards. Hits are served from the concurrent map without locking.
 * Misses take the map's monitor and check again before creating.
 */
package app.factory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import viewbuilder.ViewBuilder;

final class ViewFactoryCache {
    private static final Map<Integer, ViewBuilder.SpecBuilder> factoryCache = new ConcurrentHashMap<>();

    static ViewBuilder.SpecBuilder getFactory(int layoutRes) {
        Map<Integer, ViewBuilder.SpecBuilder> cache = factoryCache;
        ViewBuilder.SpecBuilder factory = cache.get(layoutRes);
        if (factory != null) {
            return factory;
        } else {
            // Re-check under the lock so a builder is created at most once per layout.
            synchronized (cache) {
                factory = cache.get(layoutRes);
                if (factory == null) {
                    factory = loadFactory(layoutRes);
                    // Ids without a builder store nothing, so each request for one takes the lock
                    // and calls ViewFactories again.
                    if (factory != null) {
                        cache.put(layoutRes, factory);
                    }
                }

                return factory;
            }
        }
    }

    private static ViewBuilder.SpecBuilder loadFactory(int layoutRes) {
        return ViewFactories.createFactory(layoutRes);
    }
}
