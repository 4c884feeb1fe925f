/*
 * Copies each customer-service record with null text fields replaced by empty strings. It then
 * keys the copies by service id and hands that map to the pigeon info service taken from the
 * registry, which caches it.
 */
package app.operator

import app.registry.ServiceRegistry
import im.cs.data.CustomerServiceInfo
import pigeon.service.PigeonInfoService as IPigeonInfoService

suspend fun syncOnlineServices(customerServices: List<CustomerServiceInfo>) {
    val mCustomerService = customerServices.map {
        CustomerServiceInfo(
            imCustomerServiceId = it.imCustomerServiceId ?: "",
            screenName = it.screenName ?: "",
            avatarUrl = it.avatarUrl ?: "",
            status = it.status,
            imShopId = it.imShopId ?: ""
        )
    }
    // associateBy keeps the last record for a repeated id, so duplicate ids collapse to one entry.
    val map = mCustomerService.associateBy { it.imCustomerServiceId ?: "" }
    val pigeon = ServiceRegistry.first(
        IPigeonInfoService::class.java,
        "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
    )
    pigeon.cacheOperatorInfo(map)
}
