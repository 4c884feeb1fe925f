/*
 * Fetches status messages for one inbox and cursor range from the remote service page by page,
 * collecting every returned message into one result. The public method hands its arguments to a
 * private loop. For each page, the loop builds an InstructionResult body, wraps it through
 * buildRequest into a common request tagged with the check-status command, and sends it through
 * the remote fetcher. Paging stops when the server reports no more data, the cursor fails to
 * advance, or a page is empty. Any failure ends the whole call with a failure result and drops
 * messages already collected; cancellation is rethrown instead.
 */
package app.im.statusmessages

import com.bytedance.im.core.internal.utils.RequestBuilder
import com.bytedance.im.core.proto.CursorType
import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import im.remote.FetchRequest
import im.remote.NetworkException
import im.remote.RemoteFetcher
import kotlin.coroutines.cancellation.CancellationException
import com.bytedance.im.core.proto.CommonRequest
import com.bytedance.im.core.proto.ConversationRequest2
import im.proto.InstructionResult
import com.bytedance.im.core.proto.MessageBody

class DefaultStatusMessagesReceivingCompletenessUseCase(
    private val remoteFetcher: RemoteFetcher,
    private val clientContext: ClientContext,
) : StatusMessagesCompletenessUseCase {

    /**
     * Command value used both as the body key inside ConversationRequest2 and as the command of
     * the common request, so the two always match.
     */
    private val cmd = IMCMD.CHECK_STATUS_MESSAGES.value


    override suspend fun checkStatusMessages(
        inbox: Int,
        startCursor: Long,
        endCursor: Long,
        limit: Int,
        expectedIdsSorted: List<Long>,
        cursorType: CursorType,
    ): Result<StatusMessagesReceivingCompletenessResult> {
        return checkStatusMessagesInternal(
            inbox,
            startCursor,
            endCursor,
            limit,
            expectedIdsSorted,
            cursorType,
        )
    }

    private fun buildRequest(inboxId: Int, requestBody: InstructionResult): CommonRequest {
        val request = ConversationRequest2.Builder()
            .putBody(cmd, InstructionResult.ADAPTER, requestBody)
            .build()

        return RequestBuilder.buildCommonRequest(clientContext, inboxId, cmd, request)
    }

    private suspend fun checkStatusMessagesInternal(
        inbox: Int,
        startCursor: Long,
        endCursor: Long,
        limit: Int,
        expectedIdsSorted: List<Long>,
        cursorType: CursorType,
    ): Result<StatusMessagesReceivingCompletenessResult> {
        var currentStartCursor = startCursor
        val messagesToReturn = mutableListOf<MessageBody>()
        // Starts true so the loop always sends at least one request.
        var hasMore: Boolean = true
        var numberOfPagesLoaded = 0
        var lastLogId = ""

        while (hasMore) {
            val requestBody = InstructionResult.Builder()
                .inbox(inbox)
                .startCursor(currentStartCursor)
                .endCursor(endCursor)
                .limit(limit)
                .cursorType(cursorType)
                .expectedIds(expectedIdsSorted)
                .build()

            val commonRequest = buildRequest(inbox, requestBody)

            val response = try {
                // Counted before the fetch, but any failed fetch returns early, so in a success
                // result the count equals the requests that got a response.
                numberOfPagesLoaded += 1
                remoteFetcher.fetch(FetchRequest(commonRequest), true).response
            } catch (e: NetworkException) {
                clientContext.taskQueue.error(TAG, "Check status messages request failed", e)
                return Result.failure(e)
            } catch (e: CancellationException) {
                // Cancellation must be rethrown before the generic catch below, which would
                // otherwise turn coroutine cancellation into an ordinary failure result.
                throw e
            } catch (e: Exception) {
                clientContext.storage.reportHandler.report(TAG, e)
                return Result.failure(e)
            }

            // A missing body fails the whole call and discards messages collected from earlier
            // pages.
            val checkStatusMessageBody = response.body?.check_status_message_body
                ?: return Result.failure(IllegalStateException("Empty response body"))

            // Overwritten on every page, so the result carries the last page's log id, or an empty
            // string when that response had none.
            lastLogId = response.log_id ?: ""

            checkStatusMessageBody.messages?.let { messagesToReturn.addAll(it) }

            // Example: with current cursor 100, a response with cursor 150, 5 messages and
            // has_more true makes the next request start at 150. A response cursor of 100, or a
            // missing one (read as 0) with a non-negative current cursor, stops paging.
            val newStartCursor = checkStatusMessageBody.new_start_cursor ?: 0L
            // Only page further while the cursor advances and the page brought messages
            val hasNewMessages = newStartCursor > currentStartCursor && checkStatusMessageBody.messages.isNotEmpty()

            hasMore = (checkStatusMessageBody.has_more ?: false) && hasNewMessages
            if (hasMore) {
                val newStartCursorFromBackEnd = checkStatusMessageBody.new_start_cursor
                if (newStartCursorFromBackEnd != null) {
                    currentStartCursor = newStartCursorFromBackEnd
                } else {
                    // With no cursor to continue from, paging ends and the messages collected so
                    // far are returned.
                    clientContext.taskQueue.warn(
                        "CheckStatusMessagesUseCase",
                        "Response has has_more=true but no new_start_cursor",
                    )
                    hasMore = false
                }
            }
        }
        clientContext.taskQueue.info("CheckStatusMessagesUseCase", "Check status messages completed, found ${messagesToReturn.size} messages")

        return Result.success(StatusMessagesReceivingCompletenessResult(messagesToReturn, numberOfPagesLoaded, lastLogId))
    }

    private companion object {
        const val TAG = "CheckStatusMessagesUseCase"
    }
}
