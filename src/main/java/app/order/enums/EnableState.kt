package app.order.enums

// 启用状态
enum class EnableState(private val value: Int) {
    // 0 未知
    Unknown(0),
    // 1 可用
    Enable(1),
    // 2 不可用
    Disable(2)
}
