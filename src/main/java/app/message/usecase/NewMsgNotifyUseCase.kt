/*
 * Checks a decoded new-message notification response and, if every check passes, passes the
 * notification to a receive buffer. The checks run in this order: notify body present, inbox type
 * present, inbox supported by this client, and not intercepted by the observer. Each failed check
 * reports through the storage reporter with its own error code and returns without buffering
 * anything. The message region is cleared before the supported-inbox check, so that step runs even
 * for notifications that are later rejected.
 */
package app.message.usecase

import com.bytedance.im.core.internal.utils.CursorChainType
import com.bytedance.im.core.internal.utils.InboxUtils
import com.bytedance.im.core.internal.utils.MessageUtils
import com.bytedance.im.core.internal.utils.ObserverUtils
import im.client.ClientContext
import im.client.CursorStatus
import im.client.ErrorCode
import im.client.Result
import proto.CommonResponse as DecodeResponse
import im.receivebuffer.ReceiveBuffer
import im.receivebuffer.ReceiveBuffer.NewMsgNotifyBufferItem

class NewMsgNotifyUseCase(
    private val clientContext: ClientContext,
    private val observerUtils: ObserverUtils
) {

    /**
     * The factory takes the observer utilities from the context's storage, so callers only need to
     * supply the context.
     */
    companion object Factory {
        fun create(clientContext: ClientContext): NewMsgNotifyUseCase {
            return NewMsgNotifyUseCase(
                clientContext,
                clientContext.storage.observerUtils
            )
        }
    }

    suspend fun processAndNotify(response: DecodeResponse, messageReceiveBuffer: ReceiveBuffer) {
        // 1. 校验非空
        clientContext.taskQueue.info("NewMsgNotifyWithBufferUseCase", "processResponseAndNotify begin with log id: ${response.log_id}")
        // The notify body is checked first because every later step reads from it. A failure here
        // is reported with UNKNOWN chain type, since the cursor type lives inside that body.
        val newMsgNotify = response.body?.has_new_message_notify
        if (newMsgNotify == null) {
            clientContext.taskQueue.info("NewMsgNotifyWithBufferUseCase", "processResponseAndNotify failed with empty notify: ${response.log_id}")
            clientContext.storage.reportHandler.reporter().reportInvalid(
                CursorChainType.UNKNOWN,
                Result.of(ErrorCode.NEW_MSG_NOTIFY_BODY_NULL, "new msg notify null"),
                response
            )
            return
        }
        // A notify body without cursor_type falls back to UNKNOWN, so every later report carries
        // some chain type.
        val cursorType = response.body?.has_new_message_notify?.cursor_type?.let {
            CursorChainType.fromCursorType(it)
        } ?: CursorChainType.UNKNOWN
        val inboxType = response.inbox_type
        // A missing inbox type is reported with the cursor type already derived, unlike the
        // empty-body case above.
        if (inboxType == null) {
            clientContext.taskQueue.info("NewMsgNotifyWithBufferUseCase", "processResponseAndNotify failed with empty inbox type: ${response.log_id}")
            clientContext.storage.reportHandler.reporter().reportInvalid(
                cursorType,
                Result.of(ErrorCode.NEW_MSG_NOTIFY_INBOX_NULL, "inbox type null"),
                response
            )
            return
        }

        // 2. 消息区域
        val messageCreateTime = System.currentTimeMillis() // 现在使用客户端时间
        // Both timestamps come from the client clock at the same moment, so they are always equal
        // here.
        val receivedTimeStamp = messageCreateTime
        MessageUtils.clearRegion(response, clientContext)

        // 3. 受支持的 inbox
        val supportedInboxList = InboxUtils.getInboxIds(clientContext) ?: IntArray(0)
        // 非本端支持的收件箱前置过滤
        if (!supportedInboxList.contains(inboxType)) {
            // When getInboxIds returns null, the empty array makes every inbox count as
            // unsupported.
            val syncTime = clientContext.syncTime
            val createTime = response.body?.has_new_message_notify?.message?.create_time ?: receivedTimeStamp
            // The first value is the sync time minus the receipt time and the second is the sync
            // time minus the server create time. For example, sync 10000, received 9000 and create
            // 8500 give (1000, 1500). If create_time is missing it falls back to the receipt time,
            // so both values match.
            val pair = Pair(syncTime - receivedTimeStamp, syncTime - createTime)
            // Reported with transport label "ws", status UNSUPPORTED and the last flag false; a
            // null log id becomes an empty string.
            clientContext.storage.reportHandler.reporter().reportFailure(
                pair.first,
                pair.second,
                "",
                0L,
                0,
                "",
                response.log_id ?: "",
                "ws",
                inboxType,
                cursorType,
                Result.of(ErrorCode.NEW_MSG_NOTIFY_UNSUPPORTED_INBOX, "inbox type is $inboxType"),
                CursorStatus.UNSUPPORTED,
                false
            )
            clientContext.taskQueue.info("NewMsgNotifyWithBufferUseCase", "processResponseAndNotify unsupported inbox $inboxType from ${supportedInboxList.contentToString()} log id: ${response.log_id}")
            return
        }

        // 4. interceptor
        if (observerUtils.shouldIntercept(inboxType, newMsgNotify)) {
            // Interception is only consulted for supported inboxes; the report carries the inbox
            // type and nothing is buffered.
            clientContext.storage.reportHandler.reporter().reportIntercepted(
                cursorType,
                Result.of(ErrorCode.NEW_MSG_NOTIFY_INTERCEPTED, "inbox type is $inboxType"),
                response,
                inboxType
            )
            return
        }

        // 6. 构造 NewMsgNotifyBufferItem 并发给 ReceiveBuffer
        clientContext.taskQueue.info("NewMsgNotifyWithBufferUseCase", "processResponseAndNotify add to buffer: ${response.log_id}")

        // receivedTimestamp is the client time captured earlier, not the server create time; a
        // null region or log id becomes an empty string.
        messageReceiveBuffer.processNewMsgNotify(
            NewMsgNotifyBufferItem(
                notifyBody = newMsgNotify,
                receivedTimestamp = messageCreateTime,
                region = response.region ?: "",
                logId = response.log_id ?: ""
            )
        )
    }
}
