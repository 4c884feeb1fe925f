package app.config

/**
 * 核心反转配置
 */
data class CoreReversalConfig(
    val loadMsgListDelay: Int = 0,
    val loadMsgListDrop: Int = 0,
    val loadConvListDelay: Int = 0,
    val loadConvListDrop: Int = 0,
    val sendMsgDisplayDelay: Int = 0,
    val sendMsgDisplayDrop: Int = 0,
    val coldLaunchSyncDelay: Int = 0,
    val coldLaunchSyncDrop: Int = 0,
)
