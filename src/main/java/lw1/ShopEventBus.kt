package lw1

import app.registry.ServiceRegistry
import com.selralin.seller.business.user.service.IUserService
import shop2.ShopSelectInfo
import shop2.ShopSelectManager

/** Where the shop switch sheet posts the seller's pick: it becomes the selected shop, and the seller ids follow it. */
object ShopEventBus {
    fun post(event: ShopSelectedEvent) {
        ShopSelectManager.selectShop(ShopSelectInfo(event.sellerId, event.globalSellerId))
        ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
            .switchShop(event.sellerId, event.globalSellerId)
    }
}
