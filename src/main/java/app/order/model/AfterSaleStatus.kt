/*
 * Enumerates after-sale states, each with a private integer code; the codes are not contiguous and
 * jump from 5 to 50.
 */
package app.order.model

enum class AfterSaleStatus(private val value: Int) {
  INIT(0),
  AFTERSALE_APPLYING(1),
  AFTERSALE_REJECT_APPLICATION(2),
  AFTERSALE_RETURNING(3),
  AFTERSALE_BUYER_SHIPPED(4),
  AFTERSALE_SELLER_REJECT_RECEIVE(5),
  AFTERSALE_SUCCESS(50),
  CANCEL_SUCCESS(51),
  CLOSED(99),
  COMPLETE(100),
}
