/*
 * Suspend function that, when invoked, looks up the service registered under the given key and
 * calls refresh on it; the scope argument is unused.
 */
package com.selralin.seller.business.user.impl.service_impl

import app.device.RegionState as IDeviceRegisterManager
import kotlinx.coroutines.CoroutineScope
import app.registry.ServiceRegistry as ServiceLocator
internal class DeviceRegisterJob : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ServiceLocator.getService(
            IDeviceRegisterManager::class.java,
            "com/bytedance/i18n/magellan/infra/applog/api/IDeviceRegisterManager"
        ).refresh()
    }
}
