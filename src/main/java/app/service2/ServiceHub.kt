package app.service2

import callbacks.RegistrationListener
import java.util.concurrent.ConcurrentHashMap

/**
 * Singleton hub that manages per-BID service registries and provides default binding and lookup.
 *
 * The class exposes a single lazily-initialized instance accessible via `getInstance()` and
 * lazy `obtainBidRegistry(bid, map)` helper for creating/retrieving per-BID registries.
 * It supports binding services by BID or using the default BID and finding services with a
 * fallback to the default BID registry.
 * @see obtainBidRegistry
 */
open class ServiceHub private constructor(){

    /**
     * Bundles are keyed by bid and created on the first bind or lookup for that bid.
     */
    private val bidRegistries = ConcurrentHashMap<String, ServiceBundle>()

    companion object HubCompanion {

        // Synchronized so concurrent first calls build only one hub.
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ServiceHub() }
        private fun obtainBidRegistry(
            bid: String,
            bidServiceMap: ConcurrentHashMap<String, ServiceBundle>
        ): ServiceBundle {
            val v =
                bidServiceMap.computeIfAbsent(bid) {
                    ServiceBundle.ServiceBundleBuilder()
                        .setBid(it)
                        .build()
                }
            return v
        }

        private fun getLazyHub(): ServiceHub {
            return lazyInstance.value
        }

        /**
         * This section provides access to the global instance of the ServiceHub class.
         */
        fun getInstance(): ServiceHub {

            return getLazyHub()

        }

        fun instance(): ServiceHub = getLazyHub()

    }

    /**
     * Registers a service using the default BID.
     *
     * @param clazz The class of the service to be bound.
     * @param serviceInst The instance of the service to be bound.
     */
    fun <T : RegistrationListener> bindDefault(clazz: Class<T>, serviceInst: T): ServiceHub {
        // This bid string matches the default in ServiceBundleBuilder and DefaultBidService.
        bind("hybridkit_default_bid", clazz, serviceInst)
        return this
    }

    /**
     * Binds a service to a specific Business ID (BID).
     *
     * @param bid The Business ID associated with the service.
     * @param clazz The class of the service to be bound.
     * @param serviceInst The instance of the service to be bound.
     */
    fun <T : RegistrationListener> bind(bid: String, clazz: Class<T>, serviceInst: T): ServiceHub {
        val e = obtainBidRegistry(bid, bidRegistries)
        // Services are keyed by class name, so binding again under the same class replaces the
        // earlier one.
        e.registerService(clazz.name, serviceInst)
        return this
    }

    /**
     * Finds a service associated with the specified Business ID (BID).
     *
     * @param bid The Business ID associated with the service.
     * @return The instance of the service associated with the specified BID.
     */
    fun <T : RegistrationListener> findService(bid: String, clazz: Class<T>): T? {
        // Looking up an unknown bid creates an empty bundle for it as a side effect.
        val e = obtainBidRegistry(bid, bidRegistries)
        var s: T? = e.getService(clazz.name) as T?
        if (s == null) {
            // Falls back to the default bid only when the given bid has no service under this
            // class name. When bid is already the default, the same bundle is queried twice.
            val de = obtainBidRegistry("hybridkit_default_bid", bidRegistries)
            s = de.getService(clazz.name) as T?
        }
        return s
    }

}
