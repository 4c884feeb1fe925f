package app.sellerinfo2

import app.common.GlobalSellerIdParam
import com.selralin.seller.business.user.service.IUserService as UserService
import shop2.ShopSelectManager

class SellerIdProvider : GlobalSellerIdParam {

    override fun getGlobalSellerId(): String {
        // The selected shop's id wins; the user's global seller id is only a fallback, then empty.
        ShopSelectManager.getSelectedShop()?.getGlobalSellerId()?.let {
            return it
        }

        val globalSellerId = UserService.instance.getCommonDataSync()?.getGlobalSeller()?.getGlobalSellerId()
        return globalSellerId ?: ""
    }
}
