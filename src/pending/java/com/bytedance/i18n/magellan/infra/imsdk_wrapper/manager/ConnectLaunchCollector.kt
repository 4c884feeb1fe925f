/*
 * For each emitted set of connection parameters, starts a coroutine on the configured dispatcher
 * that collects the shop-region flow through a ShopRegionCollector. The two atomic references are
 * handed on, so region state carries across emissions.
 */
package com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager

import app.state4.UiStateStore as IIMAuthService
import com.bytedance.i18n.magellan.infra.imsdk_wrapper.model.WSConnectParams
import app.registry.ServiceRegistry
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ConnectLaunchCollector(
    private val manager: WSManager,
    private val shopRegionRef: AtomicReference<Boolean?>,
    private val regionRef: AtomicReference<String?>,
) : FlowCollector<WSConnectParams> {

    override suspend fun emit(connection: WSConnectParams) {
        // A new scope is built for each emission and is not cancelled here, so emit returns at
        // once while collection keeps running, and repeated emissions start separate collectors.
        CoroutineScope(PigeonContext.config().coroutineConfig().dispatcher()).launch {
            ServiceRegistry.get(IIMAuthService::class.java, "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService").shopRegionFlow()
                .collect(ShopRegionCollector(manager, connection, shopRegionRef, regionRef))
        }
    }

}
