/*
 * Seller id parameter whose every call returns an empty string.
 */
package app.common

/**
 * 用户sellerId
 */
class EmptySellerIdParam : SellerIdParam {
    override fun get(): String {
        return ""
    }

}
