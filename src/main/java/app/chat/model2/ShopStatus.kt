/*
 * Shop lifecycle states coded from 0, newly created, through 6, withdrawn.
 */
package app.chat.model2

enum class ShopStatus(private val value: Int) {
    SHOP_NEW_CREATE(0),
    SHOP_PENDING(1),
    SHOP_ACTIVE(2),
    SHOP_DEACTIVATED(3),
    SHOP_REJECTED(4),
    SHOP_INACTIVE(5),
    SHOP_WITHDRAW(6);
}
