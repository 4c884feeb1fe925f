/*
 * Supplies the global seller ID, preferring the selected shop's and falling back to the cached
 * global seller's, else an empty string.
 */
package app.sellerinfo2

import app.common.GlobalSellerIdParam
import com.selralin.seller.business.user.service.IUserService as UserService
import shop2.ShopSelectManager

class SellerIdProvider : GlobalSellerIdParam {

    override fun get(): String {
        ShopSelectManager.selectedShop?.globalSellerID?.let {
            return it
        }

        val globalSellerId = UserService.getCachedCommonData(false)?.globalSeller?.globalSellerId
        return globalSellerId ?: ""
    }
}
