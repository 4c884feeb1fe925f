/*
 * An event carrying a shop region and a validity flag, which default to US and invalid.
 */
package app.datetime

data class ShopRegionUpdateEvent(
    val shopRegion: String = "US",
    val isValid: Boolean = false
)
