/*
 * Seller origin with public integer codes, cross-border 1 and local 2.
 */
package orbu.state

enum class SellerType(val value: Int) {
    CROSS_BORDER(1), //跨境卖家

    LOCAL(2), //本土卖家
}
