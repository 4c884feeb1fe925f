/*
 * Return and refund progress states coded 1 to 10, covering request review, refund review,
 * timeout, partial-case outcomes and a switch to refund only.
 */
package app.chat.model2

enum class ReturnRequestStatus(private val value: Int) {
    RETRUN_REQUEST_PENDING(1),
    RETRUN_REQUEST_APPROVED(2),
    RETRUN_REQUEST_REJECT(3),
    RETRUN_REFUND_PENDING(4),
    RETRUN_REFUND_APPROVED(5),
    RETRUN_REFUND_REJECTED(6),
    RETRUN_REFUND_TIMEOUT(7),
    RETRUN_CANCELED_AFTER_PARTIAL(8),
    RETRUN_APPROVED_AFTER_PARTIAL(9),
    /// 退退款 变更方案 -> 仅退款
    CHANGE_SOLUTIONS_TO_REFUND_WITHOUT_RETURN(10);
}
