/*
 * Contract for pulling messages for ongoing per-user requests, with a receive-buffer lookup by Int
 * and end callbacks per Int and overall.
 */
package app.ralrotra

import im.getmsgbyuser.GetMsgByUserRequest
import im.receivebuffer.ReceiveBuffer

interface RalroTraHandler {
    suspend fun pullMessages(
        ongoingRequests: List<GetMsgByUserRequest>,
        receiveBufferGetter: (Int) -> ReceiveBuffer?,
        endActionForInbox: (Int) -> Unit,
        endAction: () -> Unit
    )
}
