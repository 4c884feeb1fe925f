/*
 * Codes seller maturity as 1 to 3, from new to skilled.
 */
package app.codes

enum class SellerStage private constructor(private val value: Int) {
    NEW_SELLER_STAGE(1), // 新卖家
    GROWING_SEllER_STAGE(2), // 成长期卖家
    SKILLED_SELLER_STAGE(3) // 熟练期卖家
}
