/*
 * Fetches shop customer-service info from PigeonRepo for one AgentStatus and returns it as a map
 * keyed by customer-service id, wrapped in a SingleResponse by ResponseMapper. Being a suspend
 * function type, it serves as the single-request loader of ShopCustomerManager's cache.
 */
package user

import pigeon.net.PigeonRepo
import mapper.ResponseMapper
import pigeon.state.AgentStatus
import requester.SingleResponse
import im.cs.data.CustomerServiceInfo
import im.cs.shop.serv.ListShopCustomerServiceInfoRespData

internal class ShopCustomerFetcher : suspend (AgentStatus) -> SingleResponse<Map<String, CustomerServiceInfo>> {
    override suspend fun invoke(
        status: AgentStatus,
    ): SingleResponse<Map<String, CustomerServiceInfo>> {
        val response = PigeonRepo.listShopCustomerServiceInfo(status.value)
        return ResponseMapper.mapResponse(response) { data ->
            data.toCustomerMap()
        }
    }

    /**
     * Null data or a null list gives an empty map; entries lacking an id all share one key, and
     * associateBy keeps only the last entry per key.
     */
    private fun ListShopCustomerServiceInfoRespData?.toCustomerMap(): Map<String, CustomerServiceInfo> {
        return this?.customerServiceInfos?.associateBy(
            keySelector = { it.imCustomerServiceId ?: "" },
            valueTransform = { it },
        ) ?: emptyMap()
    }
}
