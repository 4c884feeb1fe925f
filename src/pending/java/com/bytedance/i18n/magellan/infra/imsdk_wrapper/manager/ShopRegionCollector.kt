/*
 * Handles each shop-region value. A non-empty region connects the websocket directly, while an
 * empty one switches to watching region changes through a RegionUpdateCollector. The shopRegionRef
 * flag, shared through ConnectLaunchCollector, stops that watcher from being started twice.
 */
package com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager

import logging.Logger2 as Logger
import app.state4.UiStateStore as IIMAuthService
import com.bytedance.i18n.magellan.infra.imsdk_wrapper.model.WSConnectParams
import app.registry.ServiceRegistry
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

internal class ShopRegionCollector(
    private val manager: WSManager,
    private val connection: WSConnectParams,
    private val shopRegionRef: AtomicReference<Boolean?>,
    private val regionRef: AtomicReference<String?>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotEmpty()) {
            manager.connectWs(connection, value)
        } else if (shopRegionRef.get() != true) {
            // Start watching region changes only once
            shopRegionRef.set(true)
            Logger.i("WSManager", "shopRegion is Empty, and we monitor the changes")
            // This collect suspends the current emit while the changes flow runs, so later
            // shop-region values from this collection wait behind it.
            ServiceRegistry.get(IIMAuthService::class.java, "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService").shopRegionChanges()
                .collect(RegionUpdateCollector(regionRef, manager))
        }
    }
}
