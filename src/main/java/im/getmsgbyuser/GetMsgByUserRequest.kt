/*
 * One pull for one inbox and cursor type, built from an intent and that inbox's stored cursor.
 */
package im.getmsgbyuser

import com.bytedance.im.core.proto.CursorType
import startup.metrics.PullRecord

data class GetMsgByUserRequest(
    val inbox: Int,
    val pullReason: Int,
    val etParams: Map<String, Any>?,
    val cursorType: CursorType,
    val cursor: Long,
    var tracker: PullRecord?, // 埋点用
)
