/*
 * Seller status parameter whose every call returns an empty string.
 */
package app.common

/**
 * 空的GMV status
 */
class EmptySellerStatusParam : SellerStatusParam {
    override fun get(): String {
        return ""
    }

}
