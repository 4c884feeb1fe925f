/*
 * Six after-sales actions, coded 1 to 6 with no zero entry.
 */
package app.chat.model2

enum class AfterSalesAction(private val value: Int) {
    CANCEL(1),
    REFUND(2),
    RETURN_AND_REFUND(3),
    REQUEST_CANCEL_REFUND(4),
    REPLACEMENT(5),
    EXCHANGE(6);
}
