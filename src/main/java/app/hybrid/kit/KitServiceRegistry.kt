package app.hybrid.kit

/**
 * A registry of service instances keyed by class.
 */
public interface KitServiceRegistry {
    /** Null when nothing is registered for [clazz]. */
    public fun <T> getService(clazz: Class<T>): T?

    public fun <T> removeService(clazz: Class<T>): Unit

    public fun <T> registerService(clazz: Class<T>, instance: T?): Unit

    public fun release(): Unit
}
