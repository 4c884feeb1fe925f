/*
 * Shop operation mode, each mode holding a private integer code from 1 to 3.
 */
package orbu.state

enum class ShopOperationType(private val value: Int) {
    SELLER(1), //卖家运营

    PLATFORM_COOPERATION(2), //平台合作运营

    SELF_OPERATION(3), //自运营
}
