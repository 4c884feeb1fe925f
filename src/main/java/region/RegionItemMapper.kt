/*
 * Builds the list of ShopRegionItem entries from whichever region source is available. Three
 * services are looked up: the seller map from cached user data, the country bar and the current
 * region code. Country-bar elements are used when present, the seller map is the fallback, and
 * null is returned when neither exists. Each entry is marked selected when its region code equals
 * the current one.
 */
package region

import app.registry.ServiceRegistry
import seller.shop.CountryBarProvider
import seller.data.CountryElement
import seller.data.Seller
import seller.shopregion.ShopRegionItem
import app.user.IRegionService as RegionService
import com.selralin.seller.business.user.service.IUserService as UserService

fun buildRegionItems(): List<ShopRegionItem>? {
    // getCachedCommonData may return null, and the safe call then leaves sellerMap null.
    val sellerMap = ServiceRegistry.first(
        UserService::class.java,
        "com/selralin/seller/business/user/service/IUserService"
    ).getCachedCommonData(false)?.sellerMap

    val countryBar = ServiceRegistry.first(
        CountryBarProvider::class.java,
        "com/selralin/seller/business/user/service/region_change/ICountryBarProvider"
    ).getCountryBar()

    val curRegion = ServiceRegistry.first(
        RegionService::class.java,
        "com/selralin/seller/business/user/service/IRegionService"
    ).getCurrentRegion().code

    // The country bar wins even when a seller map also exists. An empty countryElement list falls
    // through to the seller map, and an empty seller map gives an empty list rather than null.
    return when {
        countryBar != null && countryBar.countryElement.isNotEmpty() -> {
            countryBar.countryElement.map { it.toRegionItem(curRegion) }
        }
        sellerMap != null -> {
            // Map keys are dropped and only the Seller values are mapped, in the map's iteration
            // order.
            sellerMap.toList().map { it.second }.map { it.sellerToRegionItem(curRegion) }
        }
        else -> null
    }
}

/**
 * A null shopRegion becomes "" in countryCode, but isSelected compares the original nullable
 * value, so a null region is never selected. For example, shopRegion "X" with current "X" gives
 * isSelected true.
 */
fun CountryElement.toRegionItem(currentShopRegion: String): ShopRegionItem {
    return ShopRegionItem(
        countryCode = shopRegion ?: "",
        countryText = countryText,
        countryTip = tips,
        sellerId = sellerId ?: "",
        schema = schema,
        isActive = active,
        isSelected = shopRegion == currentShopRegion
    )
}

/**
 * Region selection is written into isSelected, and the region code doubles as the display text.
 */
fun Seller.sellerToRegionItem(currentShopRegion: String): ShopRegionItem {
    // Items from sellers are always active and carry no tip or schema.
    return ShopRegionItem(
        countryCode = shopRegion ?: "",
        countryText = shopRegion ?: "",
        countryTip = null,
        sellerId = sellerId ?: "",
        schema = null,
        isActive = true,
        isSelected = shopRegion == currentShopRegion
    )
}
