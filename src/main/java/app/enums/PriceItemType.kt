/*
 * Five kinds of price line, numbered 1 to 5: subtotal, tax, shipping fee, coupons and payment
 * discount.
 */
package app.enums

enum class PriceItemType(private val value: Int) {
    SUBTOTAL(1),
    TAX(2),
    SHIPPING_FEE(3),
    COUPONS(4),
    PAYMENT_DISCOUNT(5)
}
