/*
 * Exposes the current shop status as a string key, read synchronously from the user service's
 * common data every time key is accessed. Each ShopStatus maps to a fixed label, and a missing
 * status yields the literal text "null".
 */
package region.impl

import app.registry.ServiceRegistry
import com.selralin.seller.business.user.service.IUserService as UserService
import orbu.state.ShopStatus
import bravifen.KeyedItem

class ShopStatusProvider : KeyedItem {
    override val key: String
        get() =
            when (ServiceRegistry.first<UserService>().getCommonDataSync()?.seller?.shopStatus) {
                null -> "null"
                ShopStatus.SHOP_NEW_CREATE -> "new_create"
                ShopStatus.SHOP_PENDING -> "pending_to_review"
                ShopStatus.SHOP_ACTIVE -> "active"
                ShopStatus.SHOP_DEACTIVATED -> "deactive"
                ShopStatus.SHOP_REJECTED -> "review_reject"
                ShopStatus.SHOP_INACTIVE -> "inactive"
                ShopStatus.SHOP_WITHDRAW -> "with_draw"
                ShopStatus.SHOP_CLOSING -> "closing"
            }
}
