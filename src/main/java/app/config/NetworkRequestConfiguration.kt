package app.config

/**
 * 网络请求配置
 */
data class NetworkRequestConfiguration(
    val wsMaxRequest: Int = 3, // WebSocket通道的最大请求数
    val wsRetryIntervalMs: Long = 5000, // WebSocket重试间隔（毫秒）
    val httpMaxRetry: Int = 0, // Http通道的最大重试次数
    val httpRetryIntervalMs: Long = 2000, // Http重试间隔（毫秒）
    val wsRequestTimeoutMs: Long = 0, // WebSocket 请求超时时间（毫秒）
    val compositeRequestConfig: CompositeRequestConfiguration = CompositeRequestConfiguration(), // 网络请求合并配置
)
