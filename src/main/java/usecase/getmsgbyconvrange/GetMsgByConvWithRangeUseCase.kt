package usecase.getmsgbyconvrange

import im.client.ClientContext
import com.bytedance.im.core.internal.utils.CursorChainType
import com.bytedance.im.core.internal.utils.MessageUtils
import com.bytedance.im.core.internal.utils.RequestBuilder
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.internal.link.usecase.processmessage.ProcessMessageBodyUseCase
import startup.metrics.ImMetricsReporter
import com.bytedance.im.core.proto.CommonRequest
import app.media2.ConversationRequest
import com.bytedance.im.core.proto.ConversationRequest2
import com.bytedance.im.core.proto.MessageRange
import pb.MessagesInConversationResponse
import im.remote.FetchRequest
import im.remote.NetworkException
import im.remote.RemoteFetcher
import kotlin.coroutines.cancellation.CancellationException

/**
 * UseCase for pulling messages by conversation with range.
 * Stateless, reusable business logic for fetching messages from a conversation within a specified range.
 */
class GetMsgByConvWithRangeUseCase(
    private val remoteFetcher: RemoteFetcher,
    private val clientContext: ClientContext,
    private val processMessageBodyUseCase: ProcessMessageBodyUseCase,
) {
    /**
     * Tracks pull execution metadata for logging.
     */
    class PullTracker {
        /**
         * timestamp stays 0 until a fetch succeeds and is later passed to bulk message processing.
         */
        var timestamp: Long = 0
        var messageCount: Int = 0
        var pullCount: Int = 0
        var logId: String = ""
        /**
         * -1 is both the initial value and the code for unknown failures.
         */
        var errorCode: Int = -1
        var errorMessage: String = ""
        var region: String = ""
        val msgIds = StringBuilder()
        /**
         * The pulled messages the store failed to save, and why.
         */
        var insertFailedCount: Int = 0
        val insertFailedReasons = mutableListOf<String>()
    }

    /**
     * Result of a pull operation.
     */
    data class GetMsgByConvWithRangeResult(
        val tracker: PullTracker,
        val isSuccess: Boolean,
        val hasMoreMessagesInRange: Boolean,
        val messageList: List<Message2> = emptyList(),
        val nextCursor: Long? = null
    )

    // IMCMD command for pull by conversation with range
    private val command = IMCMD.GET_MESSAGES_BY_CONVERSATION_WITH_RANGE.value

    /**
     * Pull messages by conversation with range.
     *
     * @param inboxType The inbox type for message storage
     * @param conversationId The conversation ID to pull from
     * @param conversationShortId The conversation short ID to pull from
     * @param conversationType The conversation type
     * @param startingRange The range to start pulling from
     * @return GetMsgByConvWithRangeResult with PullTracker and message list
     */
    suspend fun pull(
        inboxType: Int,
        conversationId: String,
        conversationShortId: Long,
        conversationType: Int,
        startingRange: MessageRange,
    ): GetMsgByConvWithRangeResult {
        val tracker = PullTracker()

        // Validate input
        if (conversationId.isEmpty() || conversationShortId <= 0) {
            clientContext.taskQueue.info(
                "GetMsgByConvWithRangeUseCase",
                "Invalid input id: $conversationId, shortId: $conversationShortId"
            )
            // Invalid ids fail without any network call and report more messages in range, so the
            // caller treats the range as not yet covered.
            return GetMsgByConvWithRangeResult(
                tracker = tracker,
                isSuccess = false,
                hasMoreMessagesInRange = true,
            )
        }

        // Read once per pull, so a settings change mid-loop does not affect this call.
        val pullLimit = clientContext.options.pullLimit
        val messageList = ArrayList<Message2>()
        var currentCursor = startingRange.max_conv_index
        // The first request starts at the caller's max bound; later requests move only the max
        // side as the cursor walks down.
        var currentRegion: String? = startingRange.max_region
        var hasMoreMessages = true
        var shouldContinue = true

        // Pull loop - continue until no more messages or limit reached
        while (shouldContinue) {
            // Build request
            val messageRange = MessageRange.Builder()
                .min_conv_index(startingRange.min_conv_index)
                .min_region(startingRange.min_region)
                .max_conv_index(currentCursor)
                .max_region(currentRegion)
                .build()

            val request = buildRequest(
                inboxType = inboxType,
                conversationId = conversationId,
                conversationShortId = conversationShortId,
                conversationType = conversationType,
                range = messageRange,
            )

            // Fetch messages from remote
            val response = fetchMessages(tracker, request)
                ?: return GetMsgByConvWithRangeResult(
                    tracker = tracker,
                    isSuccess = false,
                    hasMoreMessagesInRange = true,
                    messageList = messageList,
                    nextCursor = currentCursor
                )

            // Process response
            val receiveMessageTime = System.currentTimeMillis()
            val messageBodyList = MessageUtils.getMessagesFromResponse(
                response,
                clientContext,
                tracker.logId,
                "GetMsgByConvWithRangeUseCase"
            )

            // Check for empty message body list (unable to decode)
            val hasValidData = messageBodyList.isNotEmpty() ||
                (response.messages_pb?.isEmpty() ?: true)

            if (!hasValidData) {
                clientContext.taskQueue.info(
                    "GetMsgByConvWithRangeUseCase",
                    "Invalid response message pb, unable to decode"
                )
                // Earlier pages already saved stay in messageList; the cursor is not advanced past
                // the undecodable page.
                return GetMsgByConvWithRangeResult(
                    tracker = tracker,
                    isSuccess = false,
                    hasMoreMessagesInRange = true,
                    messageList = messageList,
                    nextCursor = currentCursor
                )
            }

            // Process message bodies using continuity check
            val status = if (clientContext.options.continuityCheck) {
                // Process individually and report metrics per message
                messageBodyList.map { messageBody ->
                    val result = processMessageBodyUseCase.process(
                        messageBody,
                        "continuity_check",
                        12,
                        tracker.logId,
                        inboxType
                    )
                    val processedTime = System.currentTimeMillis()
                    // Two latencies are reported: time since this response arrived, and time since
                    // the message was created, taken from the saved message, then the body, then
                    // zero.
                    clientContext.storage.reportHandler.reporter().reportFailure(
                        processedTime - receiveMessageTime,
                        processedTime - (result.savedMessage?.createdAt ?: messageBody.create_time ?: 0L),
                        result.savedMessage?.uuid ?: "",
                        result.savedMessage?.msgId ?: 0L,
                        result.savedMessage?.msgType ?: 0,
                        conversationId,
                        tracker.logId,
                        "continuity_check",
                        inboxType,
                        CursorChainType.CONVERSATION_CHAIN,
                        result.resultCode,
                        ImMetricsReporter.statusOf(result),
                        result.isNew
                    )
                    result
                }
            } else {
                // Bulk processing
                processMessageBodyUseCase.processMessages(
                    messageBodyList,
                    "continuity_check",
                    12,
                    tracker.logId,
                    inboxType
                )
            }

            // Collect messages and update tracker
            status.forEach { result ->
                val savedMessage = result.savedMessage
                // Only messages that are both NEW and newly saved go into the result; duplicates
                // and already stored messages are still counted below when shouldRecordId is set.
                if (result.kind == ProcessMessageBodyUseCase.MessageBodyKind.Saved &&
                    savedMessage != null &&
                    result.isNew
                ) {
                    messageList.add(savedMessage)
                }

                // Record the status in tracker
                if (result.isProcessed) {
                    tracker.messageCount += 1
                    // msgIds holds one status per recorded message, each followed by a comma, so
                    // the string always ends with a trailing comma when non-empty.
                    tracker.msgIds.append(result.kind.toString()).append(",")
                }
                if (result.kind == ProcessMessageBodyUseCase.MessageBodyKind.Failure.INSERT_MSG_INTO_DB_FAIL) {
                    tracker.insertFailedCount += 1
                    tracker.insertFailedReasons += result.resultCode.message
                }
            }

            // Counted only after a page has been fully processed, so failed fetches and decode
            // failures never add to pullCount.
            tracker.pullCount += 1

            // Update next cursor and check if has more
            currentCursor = response.next_cursor
            clientContext.taskQueue.info(
                "GetMsgByConvWithRangeUseCase",
                "response has next_cursor $currentCursor and has_more ${response.has_more}"
            )

            // Check for cursor going backwards (shouldn't happen)
            if (currentCursor < startingRange.min_conv_index) {
                clientContext.taskQueue.warn(
                    "GetMsgByConvWithRangeUseCase",
                    "warning: next_cursor $currentCursor is smaller than previous ${startingRange.min_conv_index}"
                )
            }
            // The next page is requested with the region reported by the latest response, while
            // the lower bound always stays at the caller's original min index and region.
            currentRegion = tracker.region
            hasMoreMessages = response.has_more ?: false
            // Paging stops when the server reports no more, when the cursor reaches zero or below,
            // or after pullLimit round trips. Example: with pullLimit 3 and has_more always true,
            // exactly three requests are sent and the result keeps hasMoreMessagesInRange true
            // with nextCursor set for a later call.
            shouldContinue = hasMoreMessages && currentCursor > 0 && tracker.pullCount < pullLimit
        }

        // Build and return result
        return GetMsgByConvWithRangeResult(
            tracker = tracker,
            isSuccess = true,
            hasMoreMessagesInRange = hasMoreMessages,
            messageList = messageList,
            nextCursor = currentCursor
        )
    }

    /**
     * Build CommonRequest for pull by conversation with range.
     */
    private fun buildRequest(
        inboxType: Int,
        conversationId: String,
        conversationShortId: Long,
        conversationType: Int,
        range: MessageRange
    ): CommonRequest {
        val conversationRequest = ConversationRequest.MessagesInConversationWithRangeRequestBodyBuilder()
            .setConversationId(conversationId)
            .setConversationShortId(conversationShortId)
            .setConversationType(conversationType)
            .setMessageRange(range)
            .build()

        val basicBody = ConversationRequest2.Builder()
            .putBody(command, ConversationRequest.ADAPTER, conversationRequest)
            .build()

        return RequestBuilder.buildCommonRequest(
            clientContext,
            inboxType,
            command,
            basicBody
        )
    }

    /**
     * Fetch messages from remote server.
     * Updates tracker with metadata from response.
     */
    private suspend fun fetchMessages(
        tracker: PullTracker,
        request: CommonRequest
    ): MessagesInConversationResponse? {
        return try {
            val response = remoteFetcher.fetch(
                FetchRequest(request), true
            )
            // Metadata is overwritten on every page, so after the loop the tracker holds the log
            // id, region and time of the last successful response.
            tracker.logId = response.response.log_id ?: ""
            tracker.region = response.response.region ?: ""
            tracker.timestamp = System.currentTimeMillis()

            // Extract messages from response
            response.response.body?.messages_in_conversation_with_range
        } catch (e: NetworkException) {
            // Both error paths record details in the tracker and return null, which pull turns
            // into a failed result; only coroutine cancellation escapes to the caller.
            applyNetworkError(tracker, e)
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            applyUnknownError(tracker, e)
            null
        }
    }

    /**
     * Apply network error to tracker.
     * Maps RemoteFetcher errors to tracker error fields.
     */
    private fun applyNetworkError(tracker: PullTracker, error: NetworkException) {
        tracker.errorCode = error.errorCode
        tracker.errorMessage = error.errorMessage
        clientContext.taskQueue.error("GetMsgByConvWithRangeUseCase", "pull, network failed.", error)
    }

    /**
     * Apply unknown error to tracker.
     */
    private fun applyUnknownError(tracker: PullTracker, error: Exception) {
        // Reuses the tracker's initial value of -1, so an unknown failure cannot be told apart
        // from "no error recorded" by errorCode alone.
        tracker.errorCode = -1
        tracker.errorMessage = "unknown exception"
        clientContext.storage.loggerHelper.error("GetMsgByConvWithRangeUseCase", error)
        clientContext.taskQueue.error("GetMsgByConvWithRangeUseCase", "pull, failed.", error)
    }

    companion object {
        /**
         * Create a new GetMsgByConvWithRangeUseCase instance.
         */
        fun create(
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
