/*
 * Reconnects the websocket with the service's current connection parameters when a non-empty
 * region differs from the last stored one.
 */
package com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager

import app.state4.UiStateStore as IIMAuthService
import app.registry.ServiceRegistry
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

internal class RegionUpdateCollector(
    private val regionRef: AtomicReference<String?>,
    private val manager: WSManager
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val connection = ServiceRegistry.get(IIMAuthService::class.java, "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService").connectParams().current()
        if (value.isNotEmpty() && value != regionRef.get()) {
            manager.connectWs(connection, value)
        }
        // The reference is updated even for empty values. With "us" stored, emitting "" stores "",
        // and a later "us" then counts as new and reconnects.
        regionRef.set(value)
    }
}
