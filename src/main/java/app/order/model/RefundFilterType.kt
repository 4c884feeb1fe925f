/*
 * Enumerates refund filter choices, each holding a private integer code from 0 to 4.
 */
package app.order.model

enum class RefundFilterType(private val value: Int) {
  ALL(0),
  CANCEL(1),
  REFUND(2),
  RETURN_AND_REFUND(3),
  RETURN_REQUEST_CANCEL(4),
}
