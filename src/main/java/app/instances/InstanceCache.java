/*
 * Process-wide registry holding one instance per class, built lazily from a registered factory on
 * the first lookup that finds none. getInstance reads the instance map without locking, then
 * re-checks under the class lock so only one thread runs the factory. notifyCreated stores the new
 * instance and passes it once to any callback waiting for that class, then removes the callback.
 */
package app.instances;

import java.util.concurrent.ConcurrentHashMap;

public class InstanceCache {
    private static final ConcurrentHashMap<Class, Object> instances = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class, Factory<?>> factories = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class, Callback2> callbacks = new ConcurrentHashMap<>();

    public static <T> T getInstance(Class<T> clazz) {
        Factory<T> factory;
        T instance = (T) instances.get(clazz);
        if (instance == null) {
            synchronized (InstanceCache.class) {
                instance = (T) instances.get(clazz);
                if (instance != null) {
                    return instance;
                }
                factory = (Factory) factories.get(clazz);
                if (factory != null) {
                    T instance2 = factory.create();
                    // The factory is discarded even when create returns null, so later lookups
                    // return null until put or a new factory supplies one.
                    factories.remove(clazz);
                    if (instance2 != null) {
                        notifyCreated(clazz, instance2);
                        return instance2;
                    }
                }
            }
        }
        return instance;
    }

    private static <T> void notifyCreated(Class<T> cls, T instance) {
        instances.put(cls, instance);
        ConcurrentHashMap<Class, Callback2> concurrentHashMap = callbacks;
        Callback2 callback = concurrentHashMap.get(cls);
        if (callback != null) {
            callback.accept(instance);
            concurrentHashMap.remove(cls);
        }
    }

    /**
     * Overwrites any existing instance without calling the waiting callback, so a callback pending
     * for this class keeps waiting.
     */
    public static <T> void put(Class<T> cls, T instance) {
        instances.put(cls, instance);
    }

    public static <T> void registerFactory(Class<T> cls, Factory<T> factory) {
        factories.put(cls, factory);
    }
}
