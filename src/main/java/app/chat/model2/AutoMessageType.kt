/*
 * Kinds of automatic order notices; 0 marks an unknown kind and 1 to 4 name specific notices.
 */
package app.chat.model2

enum class AutoMessageType(private val value: Int) {
    AUTO_MSG_UNKNOWN(0),
    AUTO_MSG_NOTIFY_SHIPPING_UPDATE(1),
    AUTO_MSG_NOTIFY_ORDER_DELIVERY(2),
    AUTO_MSG_NOTIFY_DELIVERY_DELAY(3),
    AUTO_MSG_NOTIFY_ORDER_CANCELLATION(4);
}
