package app.order.enums

// 二级Tab
enum class OrderSubTab(private val value: Int) {
    // 1 待发货
    SUB_TAB_ATS(1),
    // 2 待揽件
    SUB_TAB_ATP(2),
    // 305 运输中
    SUB_TAB_IN_TRANSIT(305),
    // 310 已送达
    SUB_TAB_DELIVERED(310),
    // 3 待处理
    SUB_TAB_TO_RESPOND(3),
    // 4 已取消
    SUB_TAB_CANCELLED(4),

}
