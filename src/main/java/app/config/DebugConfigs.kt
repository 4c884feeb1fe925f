package app.config

/**
 * SDK 调试 / 验证辅助配置
 */
data class DebugConfigs(
    /**
     * 发送消息回包后、进入业务处理前的人为延迟时长，默认值为 0（不延迟）。
     */
    val artificialDelayBeforeProcessingSendMsgResp: Long = 0L,

    /**
     * 是否强制禁用自动重发，默认 false。
     */
    val enableForceDisableAutoResend: Boolean = false,
)
