/*
 * The four combinations of the pick and shipping-label flags, coded 1 to 4.
 */
package app.order.enums

enum class PickLabelState(private val value: Int) {
    NOT_PICK__NOT_SHIPPING_LABEL(1),
    PICK__NOT_SHIPPING_LABEL(2),
    NOT_PICK__SHIPPING_LABEL(3),
    PICK__SHIPPING_LABEL(4)
}
