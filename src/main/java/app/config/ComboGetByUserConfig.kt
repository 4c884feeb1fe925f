package app.config

/**
 * 合并请求配置
 */
data class ComboGetByUserConfig(
    val useComboGetByUser: Boolean = false,
    val combineRequestTimeWindow: Long = 50,
    val allowPullImmediately: Boolean = false,
)
