/*
 * A process-wide mutable holder for the shop region and its validity, which updateShopRegion sets
 * together. It starts empty and invalid.
 */
package app.datetime

object ShopRegionHolder {
    private var shopRegion: String = ""
    private var isValid: Boolean = false

    fun getShopRegion() : String {
        return shopRegion
    }

    fun isValid(): Boolean {
        return isValid
    }

    fun updateShopRegion(shopRegion: String, isValid: Boolean) {
        this.shopRegion = shopRegion
        this.isValid = isValid
    }
}
