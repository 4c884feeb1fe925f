package app.resource

/**
 * How a running conversion can be shared with later requests for the same output.
 */
enum class ReusePolicy {
    // 无复用能力
    NO_REUSE,
    // 等待应答
    WAIT_FOR_RESULT,
    // 注册回调
    REGISTER_CALLBACK
}
