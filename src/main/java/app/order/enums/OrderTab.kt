package app.order.enums

// 顶部tab
enum class OrderTab(private val value: Int) {
    // 0 全部
    TAB_ALL(0),
    // 1 待付款
    TAB_UNPAID(1),
    // 2 等待发货
    TAB_PENDING(2),
    // 3 待揽件
    TAB_RTS(3),
    // 4 已发货
    TAB_SHIPPED(4),
    // 5 已送达
    TAB_DELIVERED(5),
    // 6 异常
    TAB_PACKAGE_EXCEPTION(6),
    // 100 待付款
    TAB_UNPAID_V2(100),
    // 101 待发货
    TAB_TO_SHIP_V2(101),
    // 102 已发货
    TAB_SHIPPED_V2(102),
    // 103 已完成
    TAB_COMPLETED_V2(103),
    // 104 取消
    TAB_CANCELLATION_V2(104)
}
