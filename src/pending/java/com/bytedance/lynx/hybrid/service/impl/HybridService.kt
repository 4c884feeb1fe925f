package com.bytedance.lynx.hybrid.service.impl

import baseservice.HybridBaseService
import java.util.concurrent.ConcurrentHashMap

open class HybridService private constructor() {
    private val serviceMap = ConcurrentHashMap<String, ServiceBucket>()

    /**
     * Register a service for HybridKit default Bid.
     */
    fun <T : HybridBaseService> registerDefault(clazz: Class<T>, serviceInst: T): HybridService {
        return register(DEFAULT_BID, clazz, serviceInst)
    }

    /**
     * Register a service for targeted Bid.
     */
    fun <T : HybridBaseService> register(
        bid: String, clazz: Class<T>,
        serviceInst: T
    ): HybridService {
        val bucket: ServiceBucket = getOrCreateBucket(bid, serviceMap)
        // Entries are keyed by the class name, so lookups must pass the same Class.
        bucket.put(clazz.name, serviceInst)
        return this
    }

    /**
     * Get service instance based on Bid and the service's class, falling back to the default Bid.
     */
    fun <T : HybridBaseService> getService(bid: String, clazz: Class<T>): T? {
        val bucket: ServiceBucket = getOrCreateBucket(bid, serviceMap)
        var service: HybridBaseService? = bucket.get(clazz.name)
        // Fall back to the default bid when the requested bid has no entry for this class.
        if (service == null) {
            service = getOrCreateBucket(DEFAULT_BID, serviceMap).get(clazz.name)
            if (service !is HybridBaseService) {
                service = null
            }
        }
        // Unchecked cast; the result matches T only if registration used the same Class and
        // instance type.
        return service as T?
    }

    companion object {
        private const val DEFAULT_BID = "hybridkit_default_bid"

        /**
         * Created on first use, and at most once even with concurrent callers.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HybridService() }

        private val instance: HybridService by instanceHolder

        /**
         * Get bucket according to the targeted scope name. If the targeted scope name is
         * unavailable, a new bucket with this specific scope name will be created.
         */
        private fun getOrCreateBucket(
            bid: String,
            serviceMap: ConcurrentHashMap<String, ServiceBucket>
        ): ServiceBucket {
            var bucket = serviceMap[bid]
            if (bucket == null) {
                bucket = ServiceBucket.Builder().bid(bid).build()
                bucket = serviceMap.putIfAbsent(bid, bucket) ?: bucket
            }
            return bucket
        }

        private fun removeBy(
            bid: String,
            serviceMap: ConcurrentHashMap<String, ServiceBucket>,
            name: String
        ) {
            // Does nothing when the bid has no bucket.
            serviceMap[bid]?.remove(name)
        }

        /**
         * Returns the lazily created singleton.
         */
        fun instance(): HybridService {
            return instance
        }

    }
}
