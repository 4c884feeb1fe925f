/*
 * Supplies the shop-region parameter as the code of the current region, read from the first
 * registered region service.
 */
package app.sellerinfo2

import app.common.ShopRegionParam
import app.registry.ServiceRegistry
import app.user.IRegionService as RegionService

class RegionIdProvider : ShopRegionParam {

    override fun get(): String {
        return ServiceRegistry
            .first(
                RegionService::class.java,
                "com/selralin/seller/business/user/service/IRegionService"
            )
            .getCurrentRegion().code
    }
}
