/*
 * Decides whether a message pull for one inbox type should be skipped, given the buffered request
 * state.
 */
package peltelix

import im.getmsgbyuser.GetMsgByUserBufferState
import im.getmsgbyuser.GetMsgByUserIntent

/**
 * 拉取消息防抖UseCase
 */
interface PelteLixUseCase {
    fun shouldDebounce(
        inboxType: Int,
        getMsgByUserIntent: GetMsgByUserIntent,
        bufferState: GetMsgByUserBufferState
    ): Boolean
}
