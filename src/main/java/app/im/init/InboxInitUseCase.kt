package app.im.init

import app.im.usecase.DefaultInboxManager
import app.message.request.InboxTrigger
import app.pull.PullTimer
import com.bytedance.im.core.internal.utils.MessageUtils
import com.bytedance.im.core.internal.utils.RequestBuilder
import com.bytedance.im.core.proto.ConversationRequest2
import com.bytedance.im.core.proto.CursorType
import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import im.receivebuffer.PerCursorTypeModel
import im.receivebuffer.ReceiveBuffer
import im.remote.FetchRequest
import im.remote.RemoteFetcher
import kotlinx.coroutines.CancellationException

/**
 * An inbox's init sync, started when the inbox is first asked to init (InboxManager.initInbox, which
 * every pull calls while the inbox is not initialised): it asks the server for the inbox's
 * conversations page by page (GET_MESSAGES_BY_USER_INIT_V2) and hands each page's messages to the
 * inbox's receive buffer as the initial pull (reason 0), which stores them, makes their conversations
 * and moves the user message chain's cursor to the page's per-user cursor. When the last page is
 * handed on, the inbox is initialised and the later pulls start from that cursor, and the conversations
 * that the pages made (waiting for their info) are synced from the server; when a page fails,
 * the init ends as failed and the next pull starts it again.
 */
class InboxInitUseCase(
    private val clientContext: ClientContext,
    private val fetcher: RemoteFetcher,
) {
    private val cmd = IMCMD.GET_MESSAGES_BY_USER_INIT_V2.value

    suspend fun init(inboxType: Int, receiveBuffer: ReceiveBuffer) {
        val inboxManager = clientContext.storage.cacheManager
        var cursor = 0L
        val conversationIds = linkedSetOf<String>()
        try {
        do {
            val request = RequestBuilder.buildCommonRequest(
                clientContext,
                inboxType,
                cmd,
                ConversationRequest2.Builder().putBody(cmd, InboxInitRequestBody.ADAPTER, InboxInitRequestBody(cursor)).build()
            )
            val response = try {
                fetcher.fetch(FetchRequest(request), true).response
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                clientContext.taskQueue.info(TAG, "init inbox $inboxType failed: ${e.message}")
                null
            }
            clientContext.requester.trackGetByUserInitRequestEnd(request.request_id.toInt())
            val body = response?.body?.body(cmd, InboxInitResponseBody.ADAPTER)
            if (body == null) {
                inboxManager.setStatus(inboxType, DefaultInboxManager.STATUS_INIT_FAILED)
                return
            }
            MessageUtils.applyRegion(response, clientContext)
            body.messages.mapNotNullTo(conversationIds) { it.conversation_id }
            val tracker = PullTimer(0, clientContext.storage.attachmentHelper).apply {
                this.inboxType = inboxType
                requestId = response.log_id ?: "empty_log_id"
            }
            receiveBuffer.processGetByUser(
                ReceiveBuffer.GetByUserBufferItem(
                    perCursorTypeModels = listOf(
                        PerCursorTypeModel(
                            nextCursor = body.per_user_cursor,
                            messageList = body.messages,
                            messagesPb = emptyList(),
                            hasMore = body.has_more,
                            cursorType = CursorType.CURSOR_TYPE_USER_MSG_CHAIN,
                            badgeCountInfoList = emptyList()
                        )
                    ),
                    reason = 0,
                    receivedTimestamp = System.currentTimeMillis(),
                    region = response.region ?: "",
                    logId = tracker.requestId,
                    tracker = tracker,
                    etParams = null
                )
            )
            cursor = body.next_cursor
        } while (body.has_more)
        } catch (e: Throwable) {
            inboxManager.setStatus(inboxType, DefaultInboxManager.STATUS_INIT_FAILED)
            throw e
        }
        clientContext.storage.sequenceGenerator.setInboxInitialized(inboxType, true)
        inboxManager.setStatus(inboxType, DefaultInboxManager.STATUS_INITIALIZED)
        clientContext.taskQueue.info(TAG, "inbox $inboxType initialised")
        clientContext.storage.syncController.sync(inboxType, conversationIds.toList(), InboxTrigger.UNKNOWN, null)
    }

    private companion object {
        const val TAG = "InboxInitUseCase"
    }
}
