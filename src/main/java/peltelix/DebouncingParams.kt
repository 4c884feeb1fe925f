package peltelix

import im.getmsgbyuser.GetMsgByUserBufferState
import im.getmsgbyuser.GetMsgByUserIntent

/**
 * 拉取防抖检查参数
 */
data class DebouncingParams(
    val inboxType: Int,
    val newRequest: GetMsgByUserIntent,
    val currentTime: Long,
    val bufferState: GetMsgByUserBufferState
)
