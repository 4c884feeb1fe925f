/*
 * Narrows a per-status cache flow to the map stored under AgentStatus.ALL, so each upstream
 * emission yields exactly one downstream emission, an empty map when that key is absent.
 */
package user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pigeon.state.AgentStatus
import im.cs.data.CustomerServiceInfo

internal class ShopCustomerFlow(
    private val upstream: Flow<Map<AgentStatus, Map<String, CustomerServiceInfo>>>,
) : Flow<Map<String, CustomerServiceInfo>> {
    override suspend fun collect(
        collector: FlowCollector<Map<String, CustomerServiceInfo>>,
    ) {
        upstream.collect { byStatus ->
            collector.emit(byStatus[AgentStatus.ALL] ?: emptyMap())
        }
    }
}
