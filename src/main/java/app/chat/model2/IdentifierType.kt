/*
 * Identifier kinds coded 1 for user, 2 for shop, 3 for Cid.
 */
package app.chat.model2

enum class IdentifierType(private val value: Int) {
    UserId(1),
    ShopId(2),
    Cid(3);
}
