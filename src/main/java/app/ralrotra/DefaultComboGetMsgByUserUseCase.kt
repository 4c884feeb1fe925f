/*
 * Sends the pulls of several inboxes as one combined request and delivers each inbox's share of
 * the answer to that inbox's receive buffer. pullMessages first groups the requests by inbox and
 * keeps only the inboxes that shouldPull accepts. It then sets up one PullTimer per kept inbox and
 * marks each inbox as pulling in the InboxManager. Next it sends everything through fetchResponse,
 * built from buildEntry entries. Each inbox's pull is finished before its pages are handed on or
 * it ends through onPullEndWithError. endAction runs when nothing is sent, on cancellation and
 * after the loop.
 */
package app.ralrotra

import app.im.usecase.InboxManager
import app.pull.PullTimer
import com.bytedance.im.core.internal.utils.MessageUtils
import com.bytedance.im.core.internal.utils.RequestBuilder
import com.bytedance.im.core.proto.ConversationRequest2
import com.bytedance.im.core.proto.CursorType
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessagePerUserInboxResponse
import com.bytedance.im.core.proto.MessagesPerUserComboRequestBody
import com.bytedance.im.core.proto.MessagesPerUserInboxRequest
import im.client.ClientContext
import im.getmsgbyuser.GetMsgByUserRequest
import im.receivebuffer.PerCursorTypeModel
import im.receivebuffer.ReceiveBuffer
import im.remote.FetchRequest
import im.remote.NetworkException
import im.remote.RemoteFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import proto.CommonResponse as ImResponse

/**
 * The combined pull (the use case center's GetMsgByUserRequestBuffer, ConversationApi.messageCache): the buffered
 * inboxes' pulls go out as one GET_MESSAGES_BY_USER_COMBO request, one entry per inbox and cursor type from its
 * stored cursor, and each inbox's pages of the answer go to that inbox's receive buffer as a single pull's page does.
 */
class DefaultComboGetMsgByUserUseCase(
    private val fetcher: RemoteFetcher,
    internal val clientContext: ClientContext
) : RalroTraHandler {
    /**
     * One command value serves as both the body key and the command of the common request.
     */
    private val comboCmd = IMCMD.GET_MESSAGES_BY_USER_COMBO.value
    private val inboxManager: InboxManager
        get() = clientContext.storage.cacheManager

    override suspend fun pullMessages(
        ongoingRequests: List<GetMsgByUserRequest>,
        receiveBufferGetter: (Int) -> ReceiveBuffer?,
        endActionForInbox: (Int) -> Unit,
        endAction: () -> Unit
    ) {
        // groupBy keeps inboxes in order of first appearance. endActionForInbox runs for every
        // inbox, including those filtered out. For example, requests (0, A), (1, A), (0, B) give
        // {0: [A, B], 1: [A]}.
        val byInbox = ongoingRequests.groupBy { it.inbox }.filter { (inbox, _) ->
            // As a single pull: an inbox already pulling waits, one not initialised is initialised instead.
            val pull = shouldPull(inbox)
            // the inbox's intent leaves the buffer once its request goes out (or is dropped)
            endActionForInbox(inbox)
            pull
        }
        if (byInbox.isEmpty()) {
            endAction()
            return
        }
        val requests = byInbox.values.flatten()
        // Reuses the first request's tracker when it is a PullTimer. comboRequestCount is that
        // inbox's request count, which is 2 for inbox 0 above. A missing trigger_reason is marked
        // as "".
        val trackers = byInbox.mapValues { (inbox, requests) ->
            val tracker = requests.first().tracker as? PullTimer
                ?: PullTimer(requests.first().pullReason, clientContext.storage.attachmentHelper)
            tracker.inboxType = inbox
            tracker.isComboRequest = true
            tracker.comboRequestCount = requests.size
            tracker.start()
            tracker.markBizStart(requests.first().etParams?.get("trigger_reason")?.toString() ?: "")
            tracker
        }
        // Marks inboxes as pulling so that shouldPull rejects them until they are finished. Every
        // kept inbox is finished later, either on cancellation or in the loop below.
        byInbox.keys.forEach { inboxManager.startPull(it) }
        clientContext.taskQueue.info(TAG, "combo pull of ${requests.map { "${it.inbox}/${it.cursorType}:${it.cursor}" }}")

        // Only cancellation escapes fetchResponse, and other failures come back as null. Before
        // rethrowing, the inboxes are finished so they do not stay marked as pulling.
        val response = try {
            fetchResponse(requests, trackers.values)
        } catch (e: CancellationException) {
            byInbox.keys.forEach { inboxManager.finishPull(it) }
            endAction()
            throw e
        }
        // The value is null when there is no response or no combo body, so every inbox then ends
        // with an error.
        val pages = response?.body?.messages_per_user_combo_body?.responses
        val pullTime = System.currentTimeMillis()
        for ((inbox, inboxRequests) in byInbox) {
            inboxManager.finishPull(inbox)
            val tracker = trackers.getValue(inbox)
            // A null status_code counts as success. The pull reason and etParams come from the
            // inbox's first request.
            val reason = inboxRequests.first().pullReason
            // A page with a failing status counts as no page: the inbox's pull ends failed.
            val inboxPages = pages?.filter { it.inbox_type == inbox && (it.status_code ?: 0) == 0 }
            val buffer = receiveBufferGetter(inbox)
            // When there are no usable pages or no buffer, the pull ends with an error and nothing
            // is buffered.
            if (inboxPages.isNullOrEmpty() || buffer == null) {
                onPullEndWithError(inbox, reason, tracker)
                continue
            }
            // The repair interval is read from the first message-chain page only, and a null
            // cursor type counts as message-chain.
            inboxPages.firstOrNull { it.cursor_type == null || it.cursor_type == CursorType.CURSOR_TYPE_USER_MSG_CHAIN }
                ?.let { updatePullInterval(reason, inbox, it) }
            // Missing page fields default to cursor 0, has_more false, the message-chain cursor
            // type and no badge counts.
            buffer.processGetByUser(
                ReceiveBuffer.GetByUserBufferItem(
                    perCursorTypeModels = inboxPages.map { page ->
                        PerCursorTypeModel(
                            nextCursor = page.next_cursor ?: 0,
                            messageList = page.messages,
                            messagesPb = page.messages_pb,
                            hasMore = page.has_more ?: false,
                            cursorType = page.cursor_type ?: CursorType.CURSOR_TYPE_USER_MSG_CHAIN,
                            badgeCountInfoList = page.conversation_badge_count ?: emptyList()
                        )
                    },
                    reason = reason,
                    receivedTimestamp = pullTime,
                    region = response?.region ?: "",
                    logId = tracker.requestId,
                    tracker = tracker,
                    etParams = inboxRequests.first().etParams
                )
            )
        }
        endAction()
    }

    /**
     * An uninitialised inbox gets initInbox and is not pulled this round.
     */
    private fun shouldPull(inbox: Int): Boolean {
        if (inboxManager.isPulling(inbox) || inboxManager.isWaiting(inbox)) {
            clientContext.taskQueue.info(TAG, "inbox $inbox already pulling")
            return false
        }
        if (!clientContext.storage.sequenceGenerator.isInboxInitialized(inbox)) {
            clientContext.taskQueue.info(TAG, "inbox $inbox not init")
            inboxManager.initInbox(inbox)
            return false
        }
        return true
    }

    private fun buildEntry(request: GetMsgByUserRequest): MessagesPerUserInboxRequest {
        val builder = MessagesPerUserInboxRequest.Builder()
            .inbox_type(request.inbox)
            .cursor_type(request.cursorType)
            .cursor(request.cursor)
        // As a single pull: a repair pull sends the inbox's repair sequence, a start-up pull asks for cursor recovery.
        if (request.pullReason == 8) {
            // For a repair pull (reason 8), the interval field carries the inbox's repair
            // sequence.
            builder.interval(clientContext.storage.networkClient.getRepairSeq(request.inbox))
        }
        // For a start-up pull (reason 0) with cursor recovery enabled, the request sets flag 1.
        if (request.pullReason == 0 && clientContext.options.cursorRecoverEnabled) {
            builder.flag(1)
        }
        return builder.build()
    }

    private suspend fun fetchResponse(requests: List<GetMsgByUserRequest>, trackers: Collection<PullTimer>): ImResponse? {
        val body = MessagesPerUserComboRequestBody.Builder().inboxes(requests.map { buildEntry(it) }).build()
        val conversationRequest = ConversationRequest2.Builder()
            .putBody(comboCmd, MessagesPerUserComboRequestBody.ADAPTER, body)
            .build()
        // The common request is addressed with the first request's inbox.
        val commonRequest = RequestBuilder.buildCommonRequest(clientContext, requests.first().inbox, comboCmd, conversationRequest)
        trackers.forEach { it.markBizPrepared() }
        var response: ImResponse? = null
        try {
            val answer = fetcher.fetch(FetchRequest(commonRequest), true).response
            // All trackers share one log id, and "empty_log_id" is used when the answer has none.
            trackers.forEach { it.requestId = answer.log_id ?: "empty_log_id" }
            MessageUtils.applyRegion(answer, clientContext)
            response = answer
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetworkException) {
            trackers.forEach { it.errorCode = e.code }
        } catch (e: Exception) {
            // Any other failure records -9999 and is reported.
            trackers.forEach { it.errorCode = -9999 }
            clientContext.storage.reportHandler.report(TAG, e)
        }
        // These marks run after success or failure, but not on cancellation.
        trackers.forEach {
            it.markBizPulled()
            it.markBizEnd()
        }
        return response
    }

    /**
     * Applies only to repair pulls and needs a next_interval. For example, 30 calls
     * scheduleRepair(30, inbox), while 0 or less cancels the repair.
     */
    private fun updatePullInterval(reason: Int, inbox: Int, page: MessagePerUserInboxResponse) {
        if (reason != 8) return
        val interval = page.next_interval ?: return
        if (interval > 0) {
            clientContext.storage.networkClient.scheduleRepair(interval, inbox)
        } else {
            clientContext.storage.networkClient.cancelRepair(inbox)
        }
    }

    /**
     * Aborts the tracker and sets status 2 unless the inbox is syncing. Then, on the main thread,
     * a start-up pull also ends the init pull before finishInboxPull reports the tracker's
     * success.
     */
    private suspend fun onPullEndWithError(inbox: Int, reason: Int, tracker: PullTimer) {
        clientContext.taskQueue.info(TAG, "combo pull error, inbox $inbox, reason $reason, code ${tracker.errorCode}")
        tracker.markAborted()
        if (!inboxManager.isSyncing(inbox)) {
            inboxManager.setStatus(inbox, 2)
        }
        withContext(Dispatchers.Main) {
            if (reason == 0) {
                clientContext.storage.taskRunner.onInitPullEnd()
            }
            clientContext.storage.taskRunner.finishInboxPull(inbox, tracker.isSuccess)
        }
    }

    companion object {
        private const val TAG = "ComboGetMsgByUserUseCase"
    }
}
