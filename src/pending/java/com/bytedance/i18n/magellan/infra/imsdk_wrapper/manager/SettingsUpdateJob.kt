/*
 * Suspend job that collects the registry service's shop-region flow into a
 * SettingsRegionCollector, so each emitted region calls connectWs with the connection given at
 * construction.
 */
package com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager

import app.state4.UiStateStore as IIMAuthService
import com.bytedance.i18n.magellan.infra.imsdk_wrapper.model.WSConnectParams
import app.registry.ServiceRegistry
import kotlinx.coroutines.CoroutineScope

internal class SettingsUpdateJob(
    private val manager: WSManager,
    private val connection: WSConnectParams
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ServiceRegistry.get(IIMAuthService::class.java, "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService").shopRegionFlow()
            .collect(SettingsRegionCollector(manager, connection))
    }

}
