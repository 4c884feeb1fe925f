package app.spark.init

import app.hybrid.kit.ResourceInfoProvider
import bridge5.BridgeService
import bridge6.ResourceInfo

/**
 * Creates and returns the [ResourceInfoProvider] for this application.
 *
 * Each call to [ResourceInfoProvider.getResourceInfo] constructs a fresh [BridgeService]
 * backed by a new [KitDependencyInjector].
 *
 * @return a [ResourceInfoProvider]
 */
internal fun createKitFactory(): ResourceInfoProvider {
    return object : ResourceInfoProvider {
        override val resourceInfo: ResourceInfo
            get() {
                // A new injector is created on every call.
                val bridgeService = BridgeService()
                // The registry is set before the service is returned, so callers never receive a
                // bridge without an injector.
                bridgeService.setRegistry(KitDependencyInjector())
                return bridgeService
            }
    }
}
