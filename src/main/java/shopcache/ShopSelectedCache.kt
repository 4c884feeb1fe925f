package shopcache

/** The shop that the user switched to: its seller id and its global seller id. */
data class ShopSelection(val sellerId: String, val globalSellerId: String)

/**
 * The shop selection that IUserService.switchShop makes, kept for the process until a logout or
 * clearShopSelectedCache clears it.
 */
object ShopSelectedCache {
    @Volatile
    private var selection: ShopSelection? = null

    fun save(selection: ShopSelection) {
        this.selection = selection
    }

    fun get(): ShopSelection? = selection

    fun clear() {
        selection = null
    }
}
