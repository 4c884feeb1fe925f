package card4

/**
 * 卡片校验状态枚举
 */
enum class ValidityState {
    /**
     * Card validity states; VALID and INVALID are validity results, while LOADING and ERROR are
     * loading states.
     */
    VALID,      // 校验通过
    INVALID,    // 校验失败
    LOADING,    // 加载中
    ERROR       // 加载错误
}
