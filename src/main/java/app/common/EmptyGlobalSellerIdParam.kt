/*
 * Global seller id parameter whose every call returns an empty string.
 */
package app.common

/**
 * 海外sellerid
 */
class EmptyGlobalSellerIdParam : GlobalSellerIdParam {
    override fun get(): String {
        return ""
    }

}
