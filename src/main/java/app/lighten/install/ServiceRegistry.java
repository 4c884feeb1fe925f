/*
 * Keeps one registry per install id in a shared static map, and each registry holds per-class
 * instance and factory maps. get returns the stored instance for a class, or null when no registry
 * exists for that install id.
 */
package app.lighten.install;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {

    public static final ConcurrentHashMap<String, ServiceRegistry> REGISTRY = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Class, Object> instances = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Class, Object> factories = new ConcurrentHashMap<>();

    public static <T> T get(Class<T> clazz, String installId) {
        ServiceRegistry registry = REGISTRY.get(installId);
        if (registry != null) {
            return (T) registry.instances.get(clazz);
        }
        return null;
    }

}
