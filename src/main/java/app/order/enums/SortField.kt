package app.order.enums

// 排序值
enum class SortField(private val value: Int) {
    // 0 默认，订单创建次序，降序
    DEFAULT(0),
    // 1 订单创建时间，可选升序或降序
    TIME(1),
    // 2 订单金额，可选升序或降序
    PRICE(2),
    // 3 备货时间，可选升序或降序
    STOCKING_TIME(3)
}
