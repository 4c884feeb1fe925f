/*
 * Keeps a file-level copy of the last shop_region value seen, so holder updates and events fire
 * only when that value changes.
 */
package account.login2

import app.account.model.ApiResponse
import app.datetime.ShopRegionHolder
import app.datetime.ShopRegionUpdateEvent
import auth2.optValue
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import geo.CountryCode

/**
 * This starts as null, so a first response without shop_region changes nothing, while the first
 * non-null value triggers an update.
 */
private var cachedShopRegion: String? = null

/**
 * 通过 shop_region 字段更新 [ShopRegionHolder]，区域变化时发送 [ShopRegionUpdateEvent]
 */
fun ApiResponse.syncPassportShopRegion(): String? {
    // A missing or non-string field reads as null.
    val shopRegion = optValue("shop_region") as? String
    if (shopRegion != cachedShopRegion) {
        val region = CountryCode.fromCode(shopRegion ?: "")
        cachedShopRegion = shopRegion
        ShopRegionHolder.updateShopRegion(
            shopRegion = region.code,
            isValid = region.isCustom()
        )

        val event = ShopRegionUpdateEvent(region.code, region.isCustom())
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
            .postEvent(ShopRegionUpdateEvent::class.java.name, event, 0L)
    }
    // Returns the raw field value, not the resolved region.code.
    return shopRegion
}
