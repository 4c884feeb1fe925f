package app.enums

/**
 * The first six entries are plain order states valued 1 to 6.
 */
enum class OrderStatus(private val value: Int) {
    Status_AWAITING_PAYMENT(1),
    Status_READY_TO_SHIP(2),
    Status_SHIPPED(3),
    Status_CANCELED(4),
    Status_COMPLETED(5),
    Status_SHIPPED_ABNORMAL(6),
    /**
     * Shares the step suffix 051000 with no other flow.
     */
    CANCEL__REFUND_APPROVED(1051000),
    CANCEL__REFUND_NOT_PROCESSED(1051009),
    CANCEL__REFUND_CANCELED(1099000), // User withdraws cancel request
    CANCEL__REFUND_SENT(1100000),

    REFUND__AWAITING_SELLER_APPROVAL(2001000),
    REFUND__REQUEST_NOT_APPROVED(2002000),
    REFUND__DISPUTE_FILED(2002001),
    REFUND__REFUND_APPROVED(2050000),  // Seller approves refund request
    REFUND__REFUND_NOT_PROCESSED(2050009),
    REFUND__REFUND_APPROVED__ARBITRATION(2050002),  // Seller approves refund due to arbitration
    REFUND__REFUND_CANCELED(2099000),  // User withdraws refund request
    REFUND__REFUND_NOT_APPROVED__ARBITRATION(2099004),  // Buyer withdraws/Closed by arbitration
    REFUND__REFUND_SENT(2100000),  // Refund was successfully issued

    RETURN_AND_REFUND__AWAITING_SELLER_APPROVAL(3001000),  // Awaiting seller approval
    RETURN_AND_REFUND__REQUEST_NOT_APPROVED(3002000),  // Seller rejects return request
    RETURN_AND_REFUND__DISPUTE_REQUEST(3002001),  // Seller rejects return request and buyer files a dispute
    RETURN_AND_REFUND__AWAITING_RETURN(3003000),  // Awaiting return shipping
    RETURN_AND_REFUND__AWAITING_RETURN_ARBITRATION(3003002),  // Awaiting return shipping due to return arbitration
    RETURN_AND_REFUND__AWAITING_CONFIRM(3004000),  // Buyer has provided return tracking number, awaiting seller to confirm receipt of return shipment
    RETURN_AND_REFUND__RETURN_NOT_APPROVED(3005000),  // Seller encounters a problem with the returned item
    RETURN_AND_REFUND__DISPUTE_RETURN(3005001),  // Seller encounters a problem with the returned item and buyer files a dispute
    RETURN_AND_REFUND__REFUND_APPROVED_SELLER(3050000),  // Refund approved (seller)
    RETURN_AND_REFUND__REFUND_APPROVED_ARBITRATION(3050003),  // Refund approved (arbitration)
    RETURN_AND_REFUND__REFUND_NOT_PROCESSED(3050009),  // Refund failed

    RETURN_AND_REFUND__CANCELED_BEFORE_RETURN(3099000),  // Buyer withdraws request before returning the item
    RETURN_AND_REFUND__CLOSED_BY_ARBITRATION__REQUEST(3099004),  // Refund request rejected (arbitration)
    RETURN_AND_REFUND__CLOSED_BY_ARBITRATION__RETURN(3099005),  // Refund request rejected (return arbitration)
    RETURN_AND_REFUND__CANCELED_RETURN_ARBITRATION_TIMEOUT(3099006),  // Buyer forgets to file a return arbitration request within the time limit
    RETURN_AND_REFUND__REFUND_SENT(3100000),  // Refund successfully issued
    /**
     * Cancel-pay states count up by one from 100000001.
     */
    CANCEL_PAY_INIT(100000001), // init
    CANCEL_PAY_SUCCESS(100000002), // success
    CANCEL_PAY_PROCESSING(100000003), // processing
    CANCEL_PAY_FAILED(100000004) // failed

}
