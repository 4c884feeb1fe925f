/*
 * Resolves the seller ID for the selected shop region by trying three sources in order.
 */
package app.sellerinfo2

import app.common.SellerIdParam
import app.registry.ServiceRegistry
import com.selralin.seller.business.user.service.IUserService as UserService
import seller.shopregion.ShopRegionSelectManager
import shop2.ShopSelectManager

class SellerIdLookup : SellerIdParam {

    override fun get(): String {
        val countryCode = ShopRegionSelectManager.selectedRegion?.countryCode
        val cachedCommonData =
            ServiceRegistry
                .first(
                    UserService::class.java,
                    "com/selralin/seller/business/user/service/IUserService"
                ).getCachedCommonData(false)
        // The first seller-map entry whose shop region equals the selected country code wins; a
        // null country code matches nothing, so the selected shop's seller ID is used.
        val sellerId =
            cachedCommonData?.sellerMap?.toList()?.firstOrNull { pair ->
                pair.second.shopRegion == countryCode && countryCode != null
            }?.first ?: ShopSelectManager.selectedShop?.sellerID

        // If both are null, the cached seller's own ID is read after a fresh registry lookup, and
        // an empty string is returned when that is missing too.
        return sellerId
            ?: (ServiceRegistry.first(
                UserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).getCachedCommonData(false)?.seller?.sellerId ?: "")
    }
}
