package app.order.enums

// 操作者角色
enum class OperatorRole(private val value: Int) {
    // 买家
    BUYER(1),
    // 卖家
    SELLER(2),
    // 运营
    OPERATOR(3),
    // 系统
    SYSTEM(4)
}
