/*
 * Order types, each with a private Int code running 0 through 3 in declaration order.
 */
package app.chat.model

enum class OrderType(private val value: Int) {
    ORDER_TYPE_RESERVED(0),
    ORDER_TYPE_SHOP(1),
    ORDER_TYPE_SKU(2),
    ORDER_TYPE_MOCK(3),
}
