package app.order.enums

// 数据来源
enum class LogisticSource(private val value: Int) {
    // 售后历史轨迹
    LOGISTIC_HISTORY(1),
    // 物流供应商
    LOGISTIC_SUPPLIER(2)
}
