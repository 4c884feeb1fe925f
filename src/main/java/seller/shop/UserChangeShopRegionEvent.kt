/*
 * Event data holding a shop region and an optional next schema.
 */
package seller.shop

data class UserChangeShopRegionEvent(
    val shopRegion: String,
    val nextSchema: String?
)
