/*
 * Coupon states numbered 1 to 3: unused, used and expired.
 */
package app.enums

enum class CouponStatus(private val value: Int) {
    UNUSED(1),
    USED(2),
    EXPIRED(3)
}
