/*
 * Holds a mutable message and code, both nullable and null by default.
 */
package app.shop.state

class ShopUpdateData(
    var message: String? = null,
    var code: Int? = null
)
