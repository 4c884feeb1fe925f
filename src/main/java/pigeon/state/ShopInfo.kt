/*
 * Holds a shop's identity and display data, with all three strings required.
 */
package pigeon.state

data class ShopInfo(
  val pigeonShopId: String,
  val name: String,
  val shopLogo: String
)
