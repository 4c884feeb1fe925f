/*
 * Pulls one inbox's messages from the server along the user message chain cursor, one page per
 * request, looping while the server reports more pages. pull checks canPull and marks the inbox as
 * pulling through prepareInbox. It then calls fetchResponse for each page; fetchResponse builds
 * the request with buildRequest and records timings and error codes in a shared PullSession. Each
 * page updates the task runner's processingMap and goes to the PullEventHandler. A page without a
 * body ends the loop through onPullMsgEndWithError, which clears the pulling mark and notifies the
 * task runner.
 */
package com.bytedance.im.core.internal.link.usecase.getmsgbyuser

import improto.PullOptions
import improto.ProtocolRequest
import improto.PullResponseBody
import improto.RequestWrapper
import improto.ImResponse
import fetcher.RemoteFetcher
import fetcher.FetchParams
import pullstate.InboxState
import im.client.ClientContext
import com.bytedance.im.core.client.StatusCode2
import com.bytedance.im.core.internal.fetcher.RemoteFetcherException
import com.bytedance.im.core.internal.utils.LongParseUtils
import com.bytedance.im.core.internal.utils.MessageParseUtils
import com.bytedance.im.core.proto.CursorType
import com.bytedance.im.core.proto.IMCMD
import pullsession.PullSession
import pullhandler.PullEventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext

/**
 * Keeps no mutable state of its own; every pull flag, cursor and repair schedule lives in
 * clientContext.storage, so separate instances share it.
 */
class GetMsgByUserWithBufferUseCase(
    private val remoteFetcher: RemoteFetcher,
    private val clientContext: ClientContext
) {

    companion object {
        private const val TAG = "GetMsgByUserWithBufferUseCase"
    }

    /**
     * Computed once and passed to createRequest for every page of every pull.
     */
    private val requestCmd: Int = IMCMD.GET_MESSAGES_BY_USER.getValue()

    /**
     * The cursor is always set. Reason 8 adds a repair sequence, per inbox when bgRepairFilter is
     * on and global otherwise. Reason 0 sets pullFlag 1 only while the task runner's bg pull flag
     * is enabled.
     */
    private fun buildRequest(inbox: Int, reason: Int, cursor: Long): ProtocolRequest {
        val pullOption = PullOptions.Builder()
            .cursor(cursor)
        if (reason == 8) {
            pullOption.repairSeq(
                if (clientContext.getOptions().bgRepairFilter) {
                    clientContext.storage.networkClient.getRepairSeq(inbox)
                } else {
                    clientContext.storage.networkClient.getRepairSeq()
                }
            )
        }
        if (reason == 0 && clientContext.storage.taskRunner.isBgPullFlagEnabled()) {
            pullOption.pullFlag(1)
        }

        val request = RequestWrapper.Builder().get_messages_by_user_body(pullOption.build()).build()

        val protoRequest = LongParseUtils.createRequest(clientContext, inbox, requestCmd, request)

        //添加header字段
        // 获取当前 headers 的可变副本
        val currentHeaders = protoRequest.headers.toMutableMap()

        // 添加动态生成的 headers
        val prevRegion = clientContext.storage.sequenceGenerator.getPrevRegion()
        val frontierRegion = clientContext.storage.sequenceGenerator.getFrontierRegion()
        
        // An empty region adds no header, so the request keeps whatever createRequest set for that
        // name.
        if (prevRegion.isNotEmpty()) {
            currentHeaders["IMCloud-Prev-Region"] = prevRegion
        }
        if (frontierRegion.isNotEmpty()) {
            currentHeaders["IMCloud-Frontier-Region"] = frontierRegion
        }

        return protoRequest.newBuilder()
            .headers(currentHeaders) // 使用修改后的 headers
            .build()
    }

    //特定错误处理
    private fun handleRemoteError(statusCode: Int, reason: Int) {
        // Only BG_REPAIR_FILTER_OFF with reason 3 has an effect. It switches bgRepairFilter off in
        // the shared options, so later buildRequest and handleNextInterval calls use the global
        // repair variants.
        if (statusCode == StatusCode2.BG_REPAIR_FILTER_OFF) {
            if (reason == 3) {
                clientContext.getOptions().bgRepairFilter = false
                clientContext.storage.sequenceGenerator.setMode(1)
            }
        }
    }

    //请求远端并返回响应
    private suspend
    /**
     * Returns null on any failure. A RemoteFetcherException stores its code in the session, and
     * any other exception stores -9999 and is reported. A CancellationException is rethrown, so
     * markFetchEnd in finally still runs but markEnd does not.
     */
    fun fetchResponse(inbox: Int, reason: Int, cursor: Long, session: PullSession): ImResponse? {
        var res: ImResponse? = null
        session.markBuildStart()
        val request = buildRequest(inbox, reason, cursor)
        session.markBuildEnd()
        try {
            val response = remoteFetcher.fetch(FetchParams(request), true)
            session.setLogId(response.getResponse().log_id ?: "empty_log_id")
            // The response is processed before it is returned; if processing throws, res stays
            // null and the page counts as an error.
            MessageParseUtils.processResponse(response.getResponse(), clientContext)
            res = response.getResponse()
        } catch (e: CancellationException) {
            throw e //抛给上层做进一步处理
        } catch (e: RemoteFetcherException) {
            handleRemoteError(e.getCode(), reason)
            session.setErrorCode(e.getCode())
        } catch (e: Exception) {
            session.setErrorCode(-9999)
            clientContext.storage.reportHandler.report(TAG, e)
        } finally {
            session.markFetchEnd()
        }
        session.markEnd()
        return res
    }

    /**
     * Re-read on every access; it is the task runner seen as an InboxState.
     */
    private val pullState: InboxState get() = clientContext.storage.taskRunner

    /**
     * Ends a failed pull. It reports nextCursor -1 when pull reports are enabled, and sets state 2
     * only if the inbox has none yet. It clears the pulling mark before onPullError runs on the
     * main dispatcher, then calls onPullEnd.
     */
    private suspend fun onPullMsgEndWithError(
        inbox: Int, reason: Int, session: PullSession,
        extra: Map<String, Any>?
    ) {
        session.markError()
        if (clientContext.getOptions().enablePullReport) {
            reportPullResult(
                inbox,
                -1,
                session.getConvCount(),
                session.getMsgCount(),
                false,
                "error null response: code " + session.getErrorCode(),
                session.getLogId()
            )
        }
        if (!pullState.hasState(inbox)) {
            pullState.setState(inbox, 2)
        }
        pullState.clearPulling(inbox)
        withContext(Dispatchers.Main) {
            clientContext.storage.taskRunner.onPullError(reason, inbox, session)
        }
        // With extra {"a": 1} and error code 500 this gives {"a": 1, "error_code": 500}; a null
        // extra gives only the error code.
        val errorExt = extra?.plus("error_code" to session.getErrorCode()) ?: mapOf(
            "error_code" to session.getErrorCode()
        )
        clientContext.storage.taskRunner.onPullEnd(
            inbox, session.getStartTime(), session.getEndTime(), session.getMsgCount(), reason,
            errorExt
        )
    }

    /**
     * Reason 8 skips onPullStart but still marks the inbox as pulling, which canPull reads to turn
     * away a second pull.
     */
    private fun prepareInbox(inbox: Int, reason: Int, extra: Map<String, Any>?) {
        if (reason != 8) {
            clientContext.storage.taskRunner.onPullStart(inbox, reason, extra)
        }
        pullState.markPulling(inbox)
    }

    private fun reportPullResult(
        inbox: Int, nextCursor: Long, convCount: Int, msgCount: Int, hasMore: Boolean,
        errorMsg: String?, logid: String?
    ) {
        // Every value is turned into a string, and the map's toString text is what reportPullInfo
        // receives.
        val extraMap = mapOf(
            "timestamp" to clientContext.syncTime.toString(),
            "next_cursor" to nextCursor.toString(),
            "conv_count" to convCount.toString(),
            "msg_count" to msgCount.toString(),
            "is_success" to hasMore.toString(),
            "error_msg" to errorMsg,
            "log_id" to logid
        )
        clientContext.storage.sequenceGenerator.reportPullInfo(
            inbox, CursorType.CURSOR_TYPE_USER_MSG_CHAIN,
            extraMap.toString()
        )
    }

    /**
     * An uninitialized inbox gets initInbox started and this call returns false, so no pull
     * happens now; the caller has to call pull again later.
     */
    private fun canPull(inbox: Int, reason: Int): Boolean {
        if (pullState.isPulling(inbox) || pullState.isSyncing(inbox)) {
            clientContext.taskQueue.info(
                TAG,
                "pull, reason:$reason, inbox:$inbox, already pulling, return"
            )
            return false
        }
        if (!clientContext.storage.sequenceGenerator.isInboxInitialized(inbox)) {
            clientContext.taskQueue.info(
                TAG,
                "pull, reason:$reason, inbox:$inbox, inbox not init, return"
            )
            clientContext.storage.cacheManager.initInbox(inbox)
            return false
        }
        return true
    }

    private fun handleNextInterval(reason: Int, inbox: Int, body: PullResponseBody) {
        // Runs only when the caller's reason is 8. A positive next_interval schedules a repair
        // after that interval, zero or less cancels it, and a missing value leaves the schedule
        // unchanged.
        if (reason == 8) {
            val nextInterval = body.next_interval ?: return
            if (nextInterval.toLong() > 0) {
                if (clientContext.getOptions().bgRepairFilter) {
                    clientContext.storage.networkClient.scheduleRepair(nextInterval.toLong(), inbox)
                } else {
                    clientContext.storage.networkClient.scheduleRepair(nextInterval.toLong())
                }
            } else {
                if (clientContext.getOptions().bgRepairFilter) {
                    clientContext.storage.networkClient.cancelRepair(inbox)
                } else {
                    clientContext.storage.networkClient.cancelRepair()
                }
            }
        }
    }

    suspend fun pull(
        inbox: Int,
        reason: Int,
        handler: PullEventHandler,
        extra: Map<String, Any>?
    ) {
        if (!canPull(inbox, reason)) return

        val session =
            PullSession(reason, clientContext.storage.sequenceGenerator).also { it.setInbox(inbox) }
        session.markStart()
        // This is the reason sent to the server: the caller's reason for the first page, then 1.
        // Callbacks and handleNextInterval keep using the original reason.
        var lastPullControl = reason
        prepareInbox(inbox, reason, extra)
        var cursor = clientContext.storage.sequenceGenerator.getCursorValue(inbox, CursorType.CURSOR_TYPE_USER_MSG_CHAIN)

        while (true) {
            clientContext.taskQueue.info(TAG, "pull, reason:$lastPullControl, inbox:$inbox, cursor: $cursor")
            val resp = fetchResponse(inbox, lastPullControl, cursor, session)
            val respBody = resp?.body?.get_messages_by_user_body
            if (respBody == null) {
                // A missing body, whether from a failed fetch or a response without
                // get_messages_by_user_body, ends the whole pull after the error callbacks.
                onPullMsgEndWithError(inbox, reason, session, extra)
                clientContext.taskQueue.info(
                    TAG,
                    "pull error, null response, reason:$lastPullControl, inbox:$inbox"
                )
                break
            }
            val timestamp = System.currentTimeMillis()
            // A missing next_cursor becomes -1, which fails the greater-than-zero check below and
            // stops the loop.
            val nextCursor = respBody.next_cursor ?: -1
            val next = respBody.has_more
            handleNextInterval(reason, inbox, respBody)
            // Checked after the repair schedule is updated but before processingMap and the
            // handler see the page, so a cancelled coroutine throws here.
            coroutineContext.ensureActive()

            //更新全量拉取状态
            val processingMap = clientContext.storage.taskRunner.processingMap
            // For log id "abc" and inbox 3 the key is "abc_inbox3". Its inner map holds, for this
            // cursor type, Pair(true, has_more), with a null has_more stored as false.
            val key = session.getLogId().toString() + "_inbox" + inbox
            val state = Pair(true, next ?: false)
            // The first page for a key creates the inner map; later pages with the same key
            // overwrite this cursor type's entry.
            if (processingMap[key] == null) {
                val value = ConcurrentHashMap<Int, Pair<Boolean, Boolean>>()
                value[CursorType.CURSOR_TYPE_USER_MSG_CHAIN.value] = state
                processingMap[key] = value
            } else {
                val value = processingMap[key]
                value?.put(CursorType.CURSOR_TYPE_USER_MSG_CHAIN.value, state)
            }
            clientContext.taskQueue.debug(TAG, "--> processing states: $processingMap")

            val event = PullEventHandler.PullEvent(
                respBody,
                respBody.messages ?: emptyList(),
                reason,
                timestamp,
                resp?.desc ?: "",
                session.getLogId(),
                session,
                extra, CursorType.CURSOR_TYPE_USER_MSG_CHAIN
            )
            handler.handle(event)
            // With has_more true, next_cursor 1200 and continuous pull allowed, the loop fetches
            // again from cursor 1200 with reason 1. A has_more of null or false, or a cursor of
            // zero or less, stops it.
            val shouldContinue = !clientContext.getOptions().pullConfig.disableContinuousPull() && next == true && nextCursor > 0
            clientContext.taskQueue.info(TAG, "pull finished, reason:$reason, inbox:$inbox")
            if (shouldContinue) {
                //标记成继续拉取的状态
                lastPullControl = 1
                cursor = nextCursor
                continue
            }
            break
        }
    }
}
