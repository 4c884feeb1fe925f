/*
 * Pulls one conversation's messages within a sequence range from the server, page by page, and
 * returns the valid ones together with a diagnostics tracker. pull checks the ids and then loops.
 * Each round builds a cursor through buildRequest, fetches it with fetchMessages, parses the
 * payload, passes the parsed messages to ProcessMessageBodyUseCase and keeps the valid MESSAGE
 * bodies. One PullTracker is shared by the loop, fetchMessages and the error handlers, so it
 * accumulates counts across rounds. The loop stops when the server signals the end, when a fetch
 * or decode fails, or when the round cap is passed.
 */
package com.bytedance.im.core.internal.link.usecase.getmsgbyconvrange

import protocol.ProtocolRequest
import protocol.PullPayload
import protocol.RangeCursor
import protocol.RangeRequest
import protocol.RequestWrapper
import fetcher.FetchParams
import fetcher.RemoteFetcher
import im.client.ClientContext
import com.bytedance.im.core.internal.fetcher.RemoteFetcherException
import com.bytedance.im.core.internal.link.usecase.processmessage.ProcessMessageBodyUseCase
import com.bytedance.im.core.internal.utils.ChainType
import com.bytedance.im.core.internal.utils.LongParseUtils
import com.bytedance.im.core.internal.utils.MessageParseUtils
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.proto.IMCMD
import kotlin.coroutines.cancellation.CancellationException

/**
 * 按范围拉取会话消息的 use case
 *
 */
class GetMsgByConvWithRangeUseCase(
    private val remoteFetcher: RemoteFetcher,
    private val clientContext: ClientContext,
    private val processMessageBodyUseCase: ProcessMessageBodyUseCase
) {
    /**
     * isSuccess and hasMoreMessagesInRange are read together. A failure returns false/true, a stop
     * at the round cap returns true/true, and a normal end returns true/false. nextCursor is the
     * timestamp cursor a caller could resume from.
     */
    data class GetMsgByConvWithRangeResult(
        val tracker: PullTracker,
        val isSuccess: Boolean,
        val hasMoreMessagesInRange: Boolean,
        val messageList: List<Message2> = emptyList(),
        val nextCursor: Long? = null
    )

    /**
     * This is read once per instance and used in every request that buildRequest creates.
     */
    private val commandCode = IMCMD.GET_MESSAGES_BY_CONVERSATION_WITH_RANGE.value

    // region 构建请求
    private fun buildRequest(
        conversationType: Int,
        conversationId: String,
        shortId: Long,
        messageCount: Int,
        cursor: RangeCursor
    ): ProtocolRequest {
        // Only the RangeRequest body varies per round; LongParseUtils wraps it into the common
        // protocol envelope.
        val rangeRequest = RangeRequest.Builder()
            .conversationId(conversationId)
            .shortId(shortId)
            .messageCount(messageCount)
            .cursor(cursor)
            .build()
        return LongParseUtils.buildCommonRequest(
            clientContext,
            conversationType,
            commandCode,
            RequestWrapper.Builder().body(rangeRequest).build()
        )
    }

    private suspend fun fetchMessages(
        tracker: PullTracker,
        request: ProtocolRequest
    ): PullPayload? {
        return try {
            val response = remoteFetcher.fetch(FetchParams(request), true)
            // These fields are overwritten on every successful round, so after several rounds they
            // hold the latest response's values. A null from the server becomes an empty string.
            tracker.conversationId = response.imResponse().conversationId ?: ""
            tracker.cursorToken = response.imResponse().cursorToken ?: ""
            tracker.timestamp = System.currentTimeMillis()
            // A response without a body or payload also yields null, which pull handles the same
            // way as a failed fetch.
            response.imResponse().body?.pullPayload
        } catch (e: RemoteFetcherException) {
            // Network failures record the fetcher's own error code and message. Coroutine
            // cancellation is rethrown; any other exception is recorded as -1 and also reported to
            // the monitor.
            onNetworkError(tracker, e)
            null
        } catch (e: CancellationException) {
            // Rethrown before the generic Exception branch so that a cancelled coroutine is not
            // logged as a failure.
            throw e
        } catch (e: Exception) {
            onUnknownError(tracker, e)
            null
        }
    }

    private fun onNetworkError(tracker: PullTracker, e: RemoteFetcherException) {
        tracker.errorCode = e.errorCode()
        tracker.errorMessage = e.errorMessage()
        clientContext.taskQueue.error("GetMsgByConvWithRangeUseCase", "pull, network failed.", e)
    }

    private fun onUnknownError(tracker: PullTracker, e: Exception) {
        // Shares the value -1 with the tracker's initial errorCode, so the code alone does not
        // distinguish an unknown exception from no error being set.
        tracker.errorCode = -1
        tracker.errorMessage = "unknown exception"
        clientContext.config.monitor().reportException("GetMsgByConvWithRangeUseCase", e)
        clientContext.taskQueue.error("GetMsgByConvWithRangeUseCase", "pull, failed.", e)
    }


    // 输入校验函数
    private fun isValidInput(conversationId: String, shortId: Long): Boolean {
        // An empty conversationId or a shortId of zero or less fails the check before any request
        // is sent.
        return conversationId.isNotEmpty() && shortId > 0
    }

    /**
     * 公开API：从链接拉取指定范围内的会话消息
     *
     * @param conversationType 会话类型
     * @param conversationId 会话ID
     * @param shortId 短ID
     * @param messageCount 需要拉取的消息数量
     * @param cursor 拉取范围游标
     * @return 拉取结果
     */
    suspend fun pull(
        conversationType: Int,
        conversationId: String,
        shortId: Long,
        messageCount: Int,
        cursor: RangeCursor
    ): GetMsgByConvWithRangeResult {
        // A single tracker spans all rounds. messageCount, typeLog and roundCount add up over the
        // whole pull.
        val tracker = PullTracker()

        // 输入校验
        if (!isValidInput(conversationId, shortId)) {
            clientContext.taskQueue.info(
                "GetMsgByConvWithRangeUseCase",
                "Invalid input id: $conversationId, shortId: $shortId"
            )
            // Invalid input reports failure with hasMore true and no cursor, since nothing was
            // fetched.
            return GetMsgByConvWithRangeResult(tracker, false, true)
        }

        // 初始化时间戳游标
        var timestampCursor = cursor.timestamp
        // 准备返回结果列表
        val resultMessages = mutableListOf<Message2>()

        // 获取最大循环次数限制
        val maxRounds = clientContext.options.pullOptions.rangePullOptions().maxRounds()

        do {
            // fromSeq, toSeq and direction come from the caller's cursor each round; only the
            // timestamp moves forward.
            val cursorWithTimestamp = RangeCursor.Builder()
                .fromSeq(cursor.fromSeq)
                .toSeq(cursor.toSeq)
                .timestamp(timestampCursor)
                .direction(cursor.direction)
                .build()

            // 构建请求
            val request = buildRequest(
                conversationType, conversationId, shortId,
                messageCount, cursorWithTimestamp
            )

            // 获取消息
            val pullPayload = fetchMessages(tracker, request)

            // 处理结果
            if (pullPayload == null) {
                // Messages already collected in earlier rounds are returned with the cursor of the
                // failed round, so that round can be retried.
                return GetMsgByConvWithRangeResult(tracker, false, true, resultMessages, timestampCursor)
            }

            // 解析消息
            val messageList =
                MessageParseUtils.parseMessages(
                    pullPayload,
                    clientContext,
                    tracker.conversationId,
                    "GetMsgByConvWithRangeUseCase"
                )

            // An empty parse result counts as a decode failure only when raw messages were
            // present. A payload with no raw messages goes on as an empty round.
            if (messageList.isEmpty() && pullPayload.rawMessages?.isNotEmpty() == true) {
                clientContext.taskQueue.info("GetMsgByConvWithRangeUseCase", "Invalid response message pb, unable to decode")
                return GetMsgByConvWithRangeResult(tracker, false, true, resultMessages, timestampCursor)
            }

            // 处理消息并更新跟踪器
            val messageBodyList = processMessageBodyUseCase.process(
                messageList,
                tracker.cursorToken,
                12,
                tracker.conversationId,
                "continuity_check",
                tracker.timestamp,
                conversationType,
                ChainType.CONVERSATION_CHAIN
            )

            // 收集真实消息（用于结果）
            for (messageBody in messageBodyList) {
                // 添加到结果列表
                if (messageBody.getKind() == ProcessMessageBodyUseCase.MessageBodyKind.MESSAGE) {
                    if (messageBody.message != null && messageBody.valid) {
                        messageBody.message?.let { resultMessages.add(it) }
                    }
                }

                // 更新跟踪器计数
                if (messageBody.isCounted()) {
                    // Counting depends on isCounted, not on validity, so typeLog can list kinds
                    // that are not added to resultMessages.
                    tracker.messageCount++
                    tracker.typeLog.append(messageBody.getKind().toString()).append(",")
                }
            }

            // 更新游标
            timestampCursor = pullPayload.nextCursor
            // roundCount is incremented after the page is processed, so it equals the number of
            // completed fetches.
            tracker.roundCount++

            // 检查是否需要继续拉取
            val hasMore = pullPayload.hasMore

            // Paging continues when hasMore is true, or when it is absent but a next cursor
            // exists. An explicit false stops paging even if a cursor is present.
            if ((hasMore == null && timestampCursor != null) || hasMore == true) {
                // 检查循环次数限制，防止无限循环
                if (tracker.roundCount > maxRounds) {
                    // The check runs after the increment. With maxRounds = 3, rounds 1 to 3
                    // continue and the fourth round returns here, so up to maxRounds + 1 fetches
                    // happen. The result is reported as a success with more still pending.
                    return GetMsgByConvWithRangeResult(tracker, true, true, resultMessages, timestampCursor)
                }
            } else {
                // 没有更多消息，退出循环
                break
            }
        } while (true)

        // This is reached only by the break, which means the server reported no more messages in
        // the range.
        return GetMsgByConvWithRangeResult(tracker, true, false, resultMessages, timestampCursor)
    }

    /**
     * 消息拉取结果跟踪器
     */
    class PullTracker {
        /**
         * The conversationId, cursorToken and timestamp fields are filled by fetchMessages. The
         * error fields are filled by the two error handlers, and the counters by the pull loop.
         */
        var conversationId: String = ""
        var errorCode: Int = -1
        var errorMessage: String = ""
        var cursorToken: String = ""
        var timestamp: Long = 0
        var messageCount: Int = 0
        val typeLog: StringBuilder = StringBuilder()
        var roundCount: Int = 0
    }

    /**
     * newInstance only forwards its arguments to the constructor.
     */
    companion object {
        /**
         * 创建UseCase实例
         *
         * @param remoteFetcher 远端拉取器
         * @param clientContext 客户端上下文
         * @param processMessageBodyUseCase 消息处理Use Case
         * @return GetMsgByConvWithRangeUseCase实例
         */
        fun newInstance(
            remoteFetcher: RemoteFetcher,
            clientContext: ClientContext,
            processMessageBodyUseCase: ProcessMessageBodyUseCase
        ): GetMsgByConvWithRangeUseCase {
            return GetMsgByConvWithRangeUseCase(
                remoteFetcher,
                clientContext,
                processMessageBodyUseCase
            )
        }
    }
}
