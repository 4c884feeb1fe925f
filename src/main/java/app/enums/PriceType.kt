/*
 * Two price kinds: SKU price is 1 and shipping fee price is 2.
 */
package app.enums

enum class PriceType(private val value: Int) {
    SKU_PRICE(1),
    SHIPPING_FEE_PRICE(2)
}
