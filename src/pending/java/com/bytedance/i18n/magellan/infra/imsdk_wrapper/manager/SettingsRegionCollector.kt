/*
 * Passes every emitted region to manager.connectWs with the fixed connection parameters, with no
 * filtering of empty or repeated values.
 */
package com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager

import com.bytedance.i18n.magellan.infra.imsdk_wrapper.model.WSConnectParams
import kotlinx.coroutines.flow.FlowCollector

internal class SettingsRegionCollector(
    private val manager: WSManager,
    private val connection: WSConnectParams
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        manager.connectWs(connection, value)
    }

}
