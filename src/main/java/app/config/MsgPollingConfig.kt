package app.config

/**
 * Interval fields are in seconds; strangers default to 300 versus 60 otherwise, and an empty
 * pollingInboxes list is the default.
 */
data class MsgPollingConfig(
    /**
     * 无 WebSocket 时是否开启 http 请求定时进行消息更新拉取
     */
    val enableAutoPollingWhenNoWs: Boolean = false,
    /**
     * http 请求定时进行消息更新拉取间隔时间（秒）
     */
    val autoPollingIntervalSeconds: Long = 60L,
    /**
     * 陌生人 http 请求定时进行消息更新拉取间隔时间（秒）
     */
    val autoPollingStrangerIntervalSeconds: Long = 300L,
    /**
     * 需要轮询的 inbox 列表
     */
    val pollingInboxes: List<Int> = emptyList(),
)
