package app.service2

import app.hybrid.kit.KitServiceRegistry
import app.hybrid.kit.Releasable
import app.hybrid.kit.ServiceSupplier
import app.hybrid.runtime.ContainerManager
import callbacks.ValueHolder
import java.util.concurrent.ConcurrentHashMap

/**
 * Manages a concurrent mapping of service classes to service suppliers for runtime dependency resolution.
 *
 * Handles service registration, retrieval, removal, and release with support for value-holder chains and releasable lifecycle participants.
 *
 * Notes:
 * - When `instance` implements `ValueHolder` and a service is already registered for the class, the value is set on the last node of the existing chain; otherwise a new `ServiceHolder` wrapping the instance is registered.
 * - Services that are `Releasable` have `release()` invoked and stay registered; other services are removed unless `ContainerManager.companion.getInstanceLazy()` reports them as registered.
 * @see KitServiceRegistry
 * @see ServiceSupplier
 */
class ServiceContainerImpl: KitServiceRegistry {

    /**
     * The iterator of ConcurrentHashMap allows remove and does not throw if other threads register
     * during release.
     */
    private val serviceHolders = ConcurrentHashMap<Class<*>, ServiceSupplier<*>>()

    /** Follows the ValueHolder chain starting at the registered service and returns its last node. */
    private fun <T> resolveChain(clazz: Class<T>): T? {
        // Returns null when nothing usable is registered. If the registered service is not a
        // ValueHolder, the service itself is returned.
        var target: Any? = getService(clazz)
        while (target is ValueHolder<*>) {
            val holder = target
            if (holder.next() == null) {
                return target as T?
            }
            target = holder.next()
        }
        return target as T?
    }

    /**
     * Retrieves the service instance for the given class, if available.
     *
     * @param clazz The class type of the service to retrieve.
     * @return The service instance of the requested type, or null if not found or not of that type.
     */
    override fun <T> getService(clazz: Class<T>): T? {
        // A null value or one of the wrong type gives null instead of a cast failure.
        return (serviceHolders[clazz]?.get()?.takeIf { clazz.isAssignableFrom(it.javaClass) } as? T)
    }

    /**
     * Removes the service for the given class type from the container.
     *
     * @param clazz The class type of the service to remove.
     */
    override fun <T> removeService(clazz: Class<T>) {
        serviceHolders.remove(clazz)
    }

    override fun <T> registerService(clazz: Class<T>, instance: T?) {
        if (instance != null) {

            if (instance is ValueHolder<*>) {
                // A ValueHolder for a class with a non-null service does not replace the entry. It
                // becomes the value of the last node in the existing chain, and is dropped if that
                // node is not a ValueHolder.
                if (serviceHolders[clazz]?.get() == null) {
                    serviceHolders[clazz] = ServiceHolder(instance)
                } else {
                    val service = resolveChain(clazz)
                    if (service is ValueHolder<*>) {
                        (service as ValueHolder<Any?>).setValue(instance)
                    }
                }
            } else {
                serviceHolders[clazz] = ServiceHolder(instance)
            }
        } else {
            // A null instance overwrites any entry with a holder of null; the key stays, and
            // getService returns null.
            serviceHolders[clazz] = ServiceHolder(null)
        }
    }

    /**
     * Releases all releasable services in the service map.
     * Iterates through all service entries in the map and calls release() if the service implements Releasable.
     * Non-releasable services are removed from the map if they are not registered in ContainerManager's lazy instance.
     */
    override fun release() {
        val iterator = serviceHolders.iterator()
        while (iterator.hasNext()) {
            val entry =  iterator.next()
            val service = entry.value.get()
            // A holder of null is not Releasable, so it goes through the ContainerManager check.
            if (service is Releasable)
            {
                service.release()
            }

            else
            {
                if (!ContainerManager.instance.isRegisteredClass(service)) {
                    iterator.remove()
                }
            }
        }
    }

}
