/*
 * Enumerates return and refund statuses with private integer codes 1 through 7; no member uses 0.
 */
package app.order.model

enum class ReturnRefundStatus(private val value: Int) {
  REVERSE_ALL(1),
  CANCELED(2),
  RETURN_REFUND_ALL(3),
  RETURN_REFUND_TO_PROCESS(4),
  RETURN_REFUND_IN_PROCESS(5),
  RETURN_REFUND_PROCESSED(6),
  RETURN_REFUND_REJECTED(7),
}
