/*
 * Lists ticket types by code. Subtypes share their parent's hundreds digit, as with ARBITRATION
 * 300 and its variants 301 and 302, or AFTERSALE 500 and its variants 501 and 502.
 */
package ticket2

/**
 * The 70x sub-ticket codes run from 701 to 704 with no 700 parent. APPEAL_AFTERSALE is 401 under
 * APPEAL, not under the 5xx aftersale group.
 */
enum class TicketType(private val value: Int) {
    /**
     * 询问工单
     */
    QUESTION(100),

    /**
     * 投诉/反馈工单
     */
    COMPLAINT(200),

    /**
     * 仲裁工单
     */
    ARBITRATION(300),

    /**
     * 买卖双方仲裁工单
     */
    ARBITRATION_WITH_SELLER_AND_BUYER(301),

    /**
     * 卖家仲裁工单
     */
    ARBITRATION_WITH_SELLER(302),

    /**
     * 申诉类工单
     */
    APPEAL(400),

    /**
     * 申诉售后类工单
     */
    APPEAL_AFTERSALE(401),

    /**
     * 售后工单
     */
    AFTERSALE(500),

    /**
     * 仅退款售后工单
     */
    AFTERSALE_REFUND(501),

    /**
     * 退货退款售后工单
     */
    AFTERSALE_RETURN_AND_REFUND(502),

    /**
     * Problem类工单
     */
    PROBLEM(600),

    /**
     * 物流子工单
     */
    SUB_TICKET_LOGISTICS(701),

    /**
     * 支付子工单
     */
    SUB_TICKET_PAYMENT(702),

    /**
     * 退货子工单
     */
    SUB_TICKET_RMP(703),

    /**
     * 退货子工单(US site)
     */
    SUB_TICKET_RMP_US(704)
}
