package app.codes

// 任务的触发场景
enum class TriggerScenario private constructor(private val value: Int) {
    /**
     * There is a gap: the only codes are 0, 4 and 5.
     */
    UNKNOWN_TRIGGER_SCENARIO(0), // 未定义
    PRODUCT_PAGE(4), // 商品页面
    GENERAL_PROCESS(5) // 通用流程
}
