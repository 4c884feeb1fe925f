package app.order.enums

// 操作类型
enum class SellerActionType(private val value: Int) {
    // 1 查看物流
    CHECK_LOGISTIC(1),
    // 2 im
    IM(2),
    // 3 设置发货状态
    RTS(3),
    // 4 修改退货退款状态（同意退货退款、拒绝退货退款、填写退货物流）
    REFUND(4),
    // 5 修改买家备注
    BUYER_NOTE(5),
    // 6 修改快递单号
    UPDATE_TRACKING_NO(6),
    // 8 打印拣货信息单据等
    PRINT_PICKING_LIST(8),
    // 9 打印所有面单
    PRINT_ALL_DOCS(9),
    // 10 查看退款详情
    VIEW_REFUND_DETAIL(10),
    // 11 打印物流面单
    PRINT_SHIPPING_LABEL(11),
    // 12 打印发票
    PRINT_INVOICE(12),
    // 13 同意或拒绝取消申请
    CANCEL_REQUEST_RESPONSE(13)
}
