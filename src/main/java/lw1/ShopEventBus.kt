package lw1

import shop2.ShopSelectInfo
import shop2.ShopSelectManager

/** Where the shop switch sheet posts the seller's pick: it becomes the selected shop. */
object ShopEventBus {
    fun post(event: ShopSelectedEvent) {
        ShopSelectManager.selectShop(ShopSelectInfo(event.sellerId, event.globalSellerId))
    }
}
