package lw1

/** The shop that the seller picked in the shop switch sheet. */
data class ShopSelectedEvent(val sellerId: String, val globalSellerId: String)
