package im.getmsgbyuser

import startup.metrics.PullRecord

/**
 * @param status: 1-pending; 2-consuming
 */
data class GetMsgByUserIntent(
    val pullReason: Int,
    val etParams: Map<String, Any>? = null,
    var status: Int = 1,
    val tracker: PullRecord? = null, // 监控工具
    val forcePull: Boolean = false // 忽略拉取条件
)
