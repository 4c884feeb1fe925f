package app.config

/**
 * 合并请求配置
 */
data class CompositeRequestConfiguration(
    val enableCommands: List<Int> = emptyList(), // 启用聚合请求的ws命令
    val wsMaxRequest: Int = 1, // WebSocket通道的最大请求数
    val wsConnectIntervalMs: Long = 1500, // WebSocket连接间隔（毫秒）
)
