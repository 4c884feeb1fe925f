package app.service2

import callbacks.RegistrationListener
import java.util.concurrent.ConcurrentHashMap

/**
 * Per-BID service registry that stores RegistrationListener instances and manages registration callbacks.
 *
 * Instances are created via `ServiceBundleBuilder`; the builder allows setting the BID and providing initial services to copy into the registry.
 */
class ServiceBundle private constructor(builder: ServiceBundleBuilder) {

    /**
     * Business id passed to every service registered in this bundle */
    private val bid = builder.getBid()
    private val services = ConcurrentHashMap<String, RegistrationListener>()

    init {
        // Copies the builder's services, so later changes to the builder's map do not reach this
        // bundle.
        services.putAll(builder.getServices())
    }

    /**
     * Returns the service registered under the given class name, or null.
     * */
    fun getService(clazzName: String): RegistrationListener? {
        return services[clazzName]
    }

    /**
     * Any previous service for the name gets onUnRegister before the new one gets onRegister. The
     * new one is stored only after onRegister returns.
     */
    fun registerService(clazzName: String, serviceInst: RegistrationListener) {
        // 如果已存在该服务，则先卸载
        services[clazzName]?.onUnRegister()

        // 注册新的服务
        serviceInst.onRegister(bid)
        services[clazzName] = serviceInst
    }

    class ServiceBundleBuilder {
        private val services = ConcurrentHashMap<String, RegistrationListener>()

        fun getBid() = bid
        fun getServices() = this.services

        /**
         * Bundles built without setBid use the same default bid as ServiceHub.
         */
        private var bid = "hybridkit_default_bid"

        fun setBid(bid: String) = apply { this.bid = bid }

        fun build() = ServiceBundle(this)
    }

}
