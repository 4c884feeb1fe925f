package app.config

/**
 * 消息连续性检测配置
 *
 * @param enableMessageContinuityCheck 是否启用消息连续性检测（默认关闭）
 * @param segmentRecoveryVersion 段恢复版本，默认值 0
 * @param segmentGlobalMinIndex 段的全局最小 index，默认值 0
 * @param maxResolvePageCount 单轮尝试解析的页数上限，默认值 4
 */
internal data class MessageContinuityCheckConfig(
    val enableMessageContinuityCheck: Boolean = false,
    val segmentRecoveryVersion: Int = 0,
    val segmentGlobalMinIndex: Long = 0L,
    val maxResolvePageCount: Int = 4,
)
