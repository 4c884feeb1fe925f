/*
 * Fetches one batch of per-user messages for an inbox from the server and passes it to a
 * ReceiveBuffer. pull is the entry point. shouldPull first drops the call if the inbox is busy or
 * not yet initialised. Otherwise the inbox is marked as pulling, the stored user-message-chain
 * cursor is read, and fetchResponse builds and sends the request while a PullTimer records each
 * stage. finishPull runs once the fetch has returned or thrown. A missing body goes to
 * onPullMsgEndWithError; a present one updates the repair schedule and is wrapped into a
 * GetByUserBufferItem. Reason 8 drives the repair interval, and reason 0 drives the initial-pull
 * signals.
 */
package app.pull

import com.bytedance.im.core.internal.utils.MessageUtils
import com.bytedance.im.core.internal.utils.RequestBuilder
import com.bytedance.im.core.proto.CursorType
import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import im.receivebuffer.PerCursorTypeModel
import im.receivebuffer.ReceiveBuffer
import im.remote.FetchRequest
import im.remote.NetworkException
import im.remote.RemoteFetcher
import app.im.usecase.InboxManager
import com.bytedance.im.core.proto.CommonRequest
import com.bytedance.im.core.proto.ConversationRequest2
import proto.CommonResponse as ImResponse
import com.bytedance.im.core.proto.MessagePerUserInboxResponse as MessagesPerUserBody
import com.bytedance.im.core.proto.MessagesPerUserInboxRequest as MessagesPerUserRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * Holds no pull state of its own; per-inbox state lives in clientContext.storage and is read
 * through the getters below on each access.
 */
class GetMsgByUserWithBufferUseCase(
    private val fetcher: RemoteFetcher,
    private val clientContext: ClientContext
) {
    /**
     * The same command id keys the body inside ConversationRequest2 and is passed to
     * buildCommonRequest.
     */
    private val getMessagesByUserCmd: Int = IMCMD.GET_MESSAGES_BY_USER.value
    private val inboxManager: InboxManager
        get() = clientContext.storage.cacheManager
    private val inboxStore
        get() = clientContext.storage.sequenceGenerator

    // ---------------------- 構建請求 ----------------------
    private fun buildRequest(inboxType: Int, reason: Int, cursor: Long): CommonRequest {
        // The cursor comes from the stored user-message-chain cursor, so the server returns
        // messages after that point.
        val msgBuilder = MessagesPerUserRequest.Builder().cursor(cursor)
        // For reason 8, the repair sequence held by the network client for this inbox is sent as
        // the interval.
        if (reason == 8) {
            msgBuilder.interval(clientContext.storage.networkClient.getRepairSeq(inboxType))
        }
        // The flag is set only for reason 0 pulls and only when cursor recovery is enabled in the
        // options.
        if (reason == 0 && clientContext.options.cursorRecoverEnabled) {
            msgBuilder.flag(1)
        }
        val conversationRequest = ConversationRequest2.Builder()
            .putBody(getMessagesByUserCmd, MessagesPerUserRequest.ADAPTER, msgBuilder.build())
            .build()

        val commonRequest = RequestBuilder.buildCommonRequest(
            clientContext,
            inboxType,
            getMessagesByUserCmd,
            conversationRequest
        )

        // 附加 Region Header
        val headers = commonRequest.headers.toMutableMap()
        // Each region header is added only when its stored value is non-empty, so an empty region
        // leaves the headers from buildCommonRequest unchanged.
        val prevRegion = inboxStore.prevRegion
        val frontierRegion = inboxStore.frontierRegion
        if (prevRegion.isNotEmpty()) headers[IM_CLOUD_PREV_REGION_HEADER] = prevRegion.toString()
        if (frontierRegion.isNotEmpty()) headers[IM_CLOUD_FRONTIER_REGION_HEADER] = frontierRegion.toString()
        // The request is rebuilt through newBuilder so that the merged header map replaces the
        // original one.
        return commonRequest.newBuilder().headers(headers).build()
    }

    // ---------------------- 發起網絡請求 ----------------------
    private suspend fun fetchResponse(
        inboxType: Int,
        reason: Int,
        nextCursor: Long,
        tracker: PullTimer,
        triggerReason: String
    ): ImResponse? {
        tracker.markBizStart(triggerReason)
        val commonRequest = buildRequest(inboxType, reason, nextCursor)
        tracker.markBizPrepared()
        var response: ImResponse? = null
        try {
            val rspWrap = fetcher.fetch(FetchRequest(commonRequest), true)
            // A response without log_id records "empty_log_id", which later becomes the logId of
            // the reports and the buffer item.
            tracker.requestId = rspWrap.response.log_id ?: "empty_log_id"
            // The region is applied to the client context before the response is handed back to
            // pull.
            MessageUtils.applyRegion(rspWrap.response, clientContext)
            response = rspWrap.response
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetworkException) {
            // A network failure stores its code on the tracker and leaves response null, which
            // pull treats as a failed pull.
            tracker.errorCode = e.code
        } catch (e: Exception) {
            // Any other failure is recorded as -9999 and passed to the report handler.
            tracker.errorCode = -9999
            clientContext.storage.reportHandler.report("GetMsgByUserWithBufferUseCase", e)
        } finally {
            // markBizPulled is in finally, so it runs even when cancellation is rethrown;
            // markBizEnd below does not run in that case.
            tracker.markBizPulled()
        }
        // only reached when the request finished without a rethrown exception
        tracker.markBizEnd()
        return response
    }

    private suspend fun onPullMsgEndWithError(
        inboxType: Int,
        reason: Int,
        tracker: PullTimer,
        etParams: Map<String, Any>?
    ) {
        // The tracker is marked aborted before anything reads its isSuccess, totals or error code.
        tracker.markAborted()
        // The failure is written into the cursor JSON only when logNullResponse is on, with -1 as
        // its cursor.
        if (clientContext.options.logNullResponse) {
            reportPullEndEvent(
                inboxType = inboxType,
                nextCursor = -1,
                convCount = tracker.dataCount,
                msgCount = tracker.totalCount,
                isSuccess = false,
                errorMsg = "error null response: code ${tracker.errorCode}",
                logId = tracker.requestId
            )
        }
        // Status 2 is set only while the inbox is not syncing, so an ongoing sync keeps its
        // status.
        if (!inboxManager.isSyncing(inboxType)) {
            inboxManager.setStatus(inboxType, 2)
        }
        withContext(Dispatchers.Main) {
            // Only reason 0 pulls end the initial pull. The inbox's pull result is given for every
            // reason, on the main dispatcher.
            if (reason == 0) {
                clientContext.storage.taskRunner.onInitPullEnd()
            }
            clientContext.storage.taskRunner.finishInboxPull(inboxType, tracker.isSuccess)
        }
        // Map plus lets the right side win, so this error_code replaces any error_code already
        // present in etParams.
        val finalParams = (etParams ?: emptyMap()) + ("error_code" to tracker.errorCode)
        clientContext.config.onMessageReceived(
            inboxType,
            tracker.isSuccess,
            tracker.totalCost,
            tracker.totalCount,
            reason,
            finalParams,
            clientContext.storage.eventBus.getConversationList().count { it.isStranger },
            clientContext.storage.messageSender.pendingItems().size
        )
    }

    // ---------------------- 事件上報 ----------------------
    private fun reportPullEvent(inboxType: Int, reason: Int, etParams: Map<String, Any>?) {
        // Repair pulls (reason 8) are never reported through onFetchResult.
        if (reason != 8) {
            clientContext.config.onFetchResult(inboxType, reason, etParams)
        }
    }

    private fun reportPullEndEvent(
        inboxType: Int,
        nextCursor: Long,
        convCount: Int,
        msgCount: Int,
        isSuccess: Boolean,
        errorMsg: String,
        logId: String
    ) {
        // Every value is converted to a string, and the map is stored through Map.toString, giving
        // the form {timestamp=..., next_cursor=..., ...}.
        val properties = mapOf(
            "timestamp" to clientContext.syncTime.toString(),
            "next_cursor" to nextCursor.toString(),
            "conv_count" to convCount.toString(),
            "msg_count" to msgCount.toString(),
            "is_success" to isSuccess.toString(),
            "error_msg" to errorMsg,
            "log_id" to logId
        )
        inboxStore.saveCursorJson(
            inboxType,
            CursorType.CURSOR_TYPE_USER_MSG_CHAIN,
            properties.toString()
        )
    }

    private fun shouldPull(inboxType: Int, reason: Int): Boolean {
        // A second pull while one is pulling or waiting is dropped rather than queued.
        if (inboxManager.isPulling(inboxType) || inboxManager.isWaiting(inboxType)) {
            clientContext.taskQueue.info(
                "GetMsgByUserWithBufferUseCase",
                "pull, reason:$reason, inbox:$inboxType, already pulling, return"
            )
            return false
        }
        // An inbox that is not initialised is initialised instead of being pulled.
        if (!inboxStore.isInboxInitialized(inboxType)) {
            clientContext.taskQueue.info(
                "GetMsgByUserWithBufferUseCase",
                "pull, reason:$reason, inbox:$inboxType, inbox not init, return"
            )
            // Returning false after initInbox means this call fetches nothing; a later pull
            // performs the fetch.
            inboxManager.initInbox(inboxType)
            return false
        }
        return true
    }

    private fun updatePullInterval(reason: Int, inboxType: Int, responseBody: MessagesPerUserBody) {
        // Only repair pulls adjust the repair schedule.
        if (reason != 8) return

        val interval = responseBody.next_interval
        // A null interval leaves the schedule unchanged. For example, 30 calls scheduleRepair(30,
        // inboxType), while 0 or a negative value cancels repair for the inbox.
        if (interval != null) {
            if (interval > 0) {
                clientContext.storage.networkClient.scheduleRepair(interval, inboxType)
            } else {
                clientContext.storage.networkClient.cancelRepair(inboxType)
            }
        }
    }

    // ---------------------- 主流程 ----------------------
    suspend fun pull(
        inboxType: Int,
        reason: Int,
        messageReceiveBuffer: ReceiveBuffer,
        etParams: Map<String, Any>?
    ) {
        // A rejected pull returns before the tracker starts, so it produces no events and no
        // callbacks.
        if (!shouldPull(inboxType, reason)) {
            return
        }

        val perfMonitor = clientContext.storage.attachmentHelper
        // The tracker travels with the pull into the buffer item, so timing continues after this
        // method returns.
        val tracker = PullTimer(reason, perfMonitor)
        tracker.inboxType = inboxType
        tracker.start()

        reportPullEvent(inboxType, reason, etParams)

        // startPull must be paired with the finishPull in the finally below; an early return
        // between them would leave the inbox marked as pulling.
        inboxManager.startPull(inboxType)
        var nextCursor = inboxStore.getCursorValue(inboxType, CursorType.CURSOR_TYPE_USER_MSG_CHAIN)
        clientContext.taskQueue.info(
            "GetMsgByUserWithBufferUseCase",
            "pull, reason:$reason, inbox:$inboxType, cursor: $nextCursor"
        )
        // A missing trigger_reason is passed to markBizStart as an empty string.
        val triggerReason = etParams?.get("trigger_reason")?.toString() ?: ""
        // finishPull runs once the fetch has returned or thrown, before the null check, so the
        // pulling state is cleared on the error, success and cancelled paths.
        val response = try {
            fetchResponse(inboxType, reason, nextCursor, tracker, triggerReason)
        } finally {
            inboxManager.finishPull(inboxType)
        }
        // The body is null when the fetch failed, when the response has no body, or when that body
        // lacks messages_per_user_body.
        val responseBody = response?.body?.messages_per_user_body
        if (responseBody == null) {
            onPullMsgEndWithError(inboxType, reason, tracker, etParams)
            clientContext.taskQueue.info(
                "GetMsgByUserWithBufferUseCase",
                "pull error, null response, reason:$reason, inbox:$inboxType"
            )
            return
        }

        // The receive time is taken after the fetch completes, not at the start of the pull.
        val pullTime = System.currentTimeMillis()
        updatePullInterval(reason, inboxType, responseBody)

        // If the coroutine was cancelled, this throws before anything reaches the buffer, although
        // the repair schedule has already been updated.
        coroutineContext.ensureActive()

        // 构造缓冲数据包
        val pullMsgData = listOf(
            PerCursorTypeModel(
                nextCursor = responseBody.next_cursor ?: 0,
                messageList = responseBody.messages,
                messagesPb = responseBody.messages_pb,
                hasMore = responseBody.has_more ?: false,
                cursorType = CursorType.CURSOR_TYPE_USER_MSG_CHAIN,
                badgeCountInfoList = responseBody.conversation_badge_count ?: emptyList()
            )
        )
        // Missing next_cursor and has_more default to 0 and false above, and a missing region
        // defaults to an empty string here.
        val bufferItem = ReceiveBuffer.GetByUserBufferItem(
            perCursorTypeModels = pullMsgData,
            reason = reason,
            receivedTimestamp = pullTime,
            region = response?.region ?: "",
            logId = tracker.requestId,
            tracker = tracker,
            etParams = etParams
        )
        // The buffer takes over from here; this method does not store the new cursor.
        messageReceiveBuffer.processGetByUser(bufferItem)

        clientContext.taskQueue.info(
            "GetMsgByUserWithBufferUseCase",
            "pull finished, reason:$reason, inbox:$inboxType"
        )
    }

    companion object {
        /**
         * The values of the header names sent by buildRequest with the stored previous and
         * frontier regions.
         */
        private const val IM_CLOUD_PREV_REGION_HEADER = "IMCloud-Prev-Region"
        private const val IM_CLOUD_FRONTIER_REGION_HEADER = "IMCloud-Frontier-Region"
    }
}
