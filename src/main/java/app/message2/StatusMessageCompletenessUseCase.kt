/*
 * Records how each status message was processed and later checks whether the stored cursor ranges
 * of each inbox chain were received completely, reporting the outcome as analytics events.
 * handleStatusMessageResult turns a handler result into a StatusMessageResult, and
 * saveStatusMessageResult stores it on the dispatcher. handleExecutionCompletenessCheck runs when
 * the config is enabled and the check interval has passed since the last login. For each inbox and
 * chain it reads the stored results between inboxCursorTime and cursor, passes them to
 * receivingCompletenessUseCase, and logs the missing and processed messages. The stored cursor
 * values in spUtils are both the range bounds and what gets advanced afterwards.
 */
package app.message2

import app.conversation4.StatusMessage
import app.im.statusmessages.StatusMessagesCompletenessUseCase
import app.im.statusmessages.StatusMessagesReceivingCompletenessResult
import com.bytedance.im.core.internal.utils.ClockSource
import com.bytedance.im.core.internal.utils.CursorChainType
import com.bytedance.im.core.internal.utils.ImLocalStore
import com.bytedance.im.core.internal.utils.InboxUtils
import com.bytedance.im.core.internal.utils.SystemClockSource
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.StatusMessageResultMetaData
import com.bytedance.im.core.proto.CursorType
import executors.ExecutorFactory
import im.client.ClientContext
import im.client.MessageSource
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import message.status.StatusMessageResult
import com.bytedance.im.core.proto.MessageBody
import startup.metrics.EventLogger

/**
 * availableInboxes falls back to an empty array when InboxUtils returns null, and then the
 * intersection in handleExecutionCompletenessCheck is empty, so no chain is checked. The
 * dispatcher is used only by saveStatusMessageResult.
 */
class StatusMessageCompletenessUseCase(
    private val spUtils: ImLocalStore,
    private val clientContext: ClientContext,
    private val receivingCompletenessUseCase: StatusMessagesCompletenessUseCase,
    private val dateTimeProvider: ClockSource = SystemClockSource(),
    private val dispatcher: CoroutineDispatcher = ExecutorFactory.newSingleExecutor().asCoroutineDispatcher(),
    private val availableInboxes: IntArray = InboxUtils.getInboxIds(clientContext) ?: IntArray(0),
) {
    /**
     * Asks the checker which messages in the range are missing, given the IDs of the stored
     * results, and summarises the missing messages. checkCount counts the stored results that were
     * passed in, not the missing ones. A failure from the checker is returned unchanged as a
     * failure.
     */
    private suspend fun executeReceivingCompletenessCheck(
        startCursor: Long,
        endCursor: Long,
        statusMessageResults: List<StatusMessageResult>,
        inbox: Int,
        cursorType: CursorType,
    ): Result<ReceivingCompletenessCheckResult> {
        // Sorting by cursor gives the checker its server ID list in ascending cursor order.
        val sortedResults = statusMessageResults.sortedWith(StatusMessageComparator())
        val checkLimit = clientContext.options.recoverConfig.statusMessageCompletenessConfig.checkLimit
        val serverMessageIds = sortedResults.map { it.serverMessageId }

        val result = receivingCompletenessUseCase.checkStatusMessages(
            inbox,
            startCursor,
            endCursor,
            checkLimit,
            serverMessageIds,
            cursorType,
        )

        if (result.isFailure) {
            // Result.failure needs a non-null Throwable, so a failure that carries no exception is
            // replaced with a generic one.
            return Result.failure(result.exceptionOrNull() ?: Throwable("Unknown error"))
        }

        // A successful Result that holds null is treated as nothing missing over zero pages.
        val completenessResult =
            result.getOrNull() ?: StatusMessagesReceivingCompletenessResult(emptyList(), 0)

        return Result.success(
            ReceivingCompletenessCheckResult(
                missingCount = completenessResult.messages.size,
                missingIds = completenessResult.messages.map { it.server_message_id },
                missingMsgTypes = completenessResult.messages.map { it.message_type },
                missingMsgSubtypes = completenessResult.messages.map { messageBody -> getMsgSubType(messageBody) },
                missingConvIds = completenessResult.messages.map { it.conversation_id },
                checkCount = sortedResults.count(),
                pageCount = completenessResult.pageCount,
                lastLogId = completenessResult.lastLogId,
            ),
        )
    }

    /**
     * Decodes content_pb as a StatusMessage proto and returns its type. Any decode exception is
     * logged and mapped to -1, so one bad body cannot fail the whole list of subtypes.
     */
    private fun getMsgSubType(messageBody: MessageBody): Int =
        try {
            StatusMessage.ADAPTER.decode(messageBody.content_pb).type
        } catch (ex: Exception) {
            clientContext.taskQueue.error(TAG, "getMsgSubType error", ex)
            -1
        }

    /**
     * Compares Durations, so the units convert. For example, with checkInterval 3600 and a login
     * 2,000,000 ms ago, 2000 s is less than 3600 s, so the result is false. When the config is
     * disabled, the time is never compared.
     */
    private fun isCheckIntervalElapsed(): Boolean {
        return clientContext.options.recoverConfig.statusMessageCompletenessConfig.isEnabled &&
            (dateTimeProvider.now() - spUtils.getLastLoginTime()).milliseconds >=
            clientContext.options.recoverConfig.statusMessageCompletenessConfig.checkInterval.seconds
    }

    /**
     * Returns at once. All the work runs in clientContext.scope, not on the dispatcher.
     */
    fun handleExecutionCompletenessCheck() {
        clientContext.scope.launch {
            if (!isCheckIntervalElapsed()) return@launch

            // Only inboxes that are both available and enabled are checked, each once per chain.
            val inboxesToCheck = availableInboxes.intersect(clientContext.options.recoverConfig.statusMessageCompletenessConfig.enabledInboxes.toList())

            // For each selected inbox, the user message chain is handled first, then the status
            // message chain.
            inboxesToCheck.forEach { inbox ->
                listOf(CursorType.CURSOR_TYPE_USER_MSG_CHAIN, CursorType.CURSOR_TYPE_STATUS_MSG_CHAIN).forEach { type ->
                    val cursor = spUtils.getCursorValue(inbox, type)
                    // inboxCursorTime is the start of the range and cursor is the end.
                    val inboxCursorTime = spUtils.getInboxCursorTime(inbox, type)
                    // Only check the chain when there is a known range between the two cursors
                    if (inboxCursorTime <= 0L || cursor == inboxCursorTime) {
                        // A skipped chain still has its current cursor passed to saveCursorIfNewer
                        // before the loop moves on.
                        spUtils.saveCursorIfNewer(inbox, cursor, type)
                        // Skips only this chain type; the other type and the other inboxes still
                        // run.
                        return@forEach
                    }
                    spUtils.serverTime = dateTimeProvider.now()

                    // Loads the stored results for this chain value and inbox between the two
                    // cursors, capped at the same checkLimit that the checker gets.
                    val statusMessageResults = clientContext.storage.statsCollector.coreServices.settings
                        .getResultsInRange(
                            CursorChainType.fromCursorType(type).value,
                            inbox,
                            inboxCursorTime,
                            cursor,
                            clientContext.options.recoverConfig.statusMessageCompletenessConfig.checkLimit,
                        )

                    // When loading fails, no events are sent, but the query and the cursor save
                    // below still run.
                    if (statusMessageResults.isSuccess) {
                        val messages = statusMessageResults.getOrDefault(emptyList())
                        // If the completeness check fails, getOrNull gives null and only the check
                        // event is skipped; the per-message events below are still sent. Each list
                        // is turned into a string and cut to 100 characters.
                        executeReceivingCompletenessCheck(
                            inboxCursorTime,
                            cursor,
                            messages,
                            inbox,
                            type,
                        ).getOrNull()?.let { completenessCheckResult ->
                            EventLogger.create(clientContext).event("imsdk_check_status_msg")
                                .param("missing_count", completenessCheckResult.missingCount)
                                .param("checked_count", completenessCheckResult.checkCount)
                                .param("missing_ids", completenessCheckResult.missingIds.toString().take(100))
                                .param("missing_msg_types", completenessCheckResult.missingMsgTypes.toString().take(100))
                                .param("missing_submsg_types", completenessCheckResult.missingMsgSubtypes.toString().take(100))
                                .param("missing_convids", completenessCheckResult.missingConvIds.toString().take(100))
                                .param("log_id", completenessCheckResult.lastLogId)
                                .param("page_count", completenessCheckResult.pageCount)
                                .param("inbox_type", inbox)
                                .report()
                        }

                        // Sends one processing event for each stored result, whether or not it was
                        // found missing.
                        messages.forEach { value ->
                            EventLogger.create(clientContext).event("imsdk_process_status_msg")
                                .param("result", value.processResult)
                                .param("error_msg", value.errorMsg)
                                .param("inbox_type", inbox)
                                .param("conversation_id", value.conversationId)
                                .param("msg_id", value.messageId)
                                .param("sub_msg_type", value.subMessageType)
                                .param("msg_type", value.messageType)
                                .param("duration", value.duration)
                                .param("source", MessageSource.getMessageSourceName(value.msgSource))
                                .param("log_id", value.logId)
                                .also { event ->
                                    value.subErrorCode.toIntOrNull()?.let { event.param("sub_error_code", it) }
                                    // Error codes are stored as strings, so they are added only
                                    // when they parse as Int. The empty string that
                                    // handleStatusMessageResult stores when there is no error code
                                    // leaves the parameter out.
                                    value.errorCode.toIntOrNull()?.let { event.param("error_code", it) }
                                    // Reporting comes after the optional parameters so that they
                                    // are part of the event.
                                    event.report()
                                }
                        }
                    }

                    // Queries this chain and inbox up to and including cursor, before the cursor
                    // is saved.
                    clientContext.storage.statsCollector.coreServices.settings.getMessageResults(
                        chainType = CursorChainType.fromCursorType(type).value,
                        inbox = inbox,
                        cursorInclusive = cursor,
                    )
                    // Saves the end cursor through saveCursorIfNewer once this chain has been
                    // handled.
                    spUtils.saveCursorIfNewer(inbox, cursor, type)
                }
            }
        }
    }

    /**
     * Maps the handler outcome and the message into one stored record, then saves it
     * asynchronously.
     */
    fun handleStatusMessageResult(
        statusMessageHandlerResult: ApiResult,
        messageBody: MessageBody,
        statusMessageResultMetaData: StatusMessageResultMetaData,
    ) {
        val cursor = statusMessageResultMetaData.cursor
        val serverMessageId = messageBody.server_message_id
        val resultCode = statusMessageHandlerResult.value
        // Null error codes, error messages, IDs, conversation IDs and message types become empty
        // strings, so the record never holds null for these fields.
        val errorCode = statusMessageHandlerResult.errorCode?.toString() ?: ""
        val errorMessage = statusMessageHandlerResult.errorMessage ?: ""
        val messageId = messageBody.server_message_id?.toString() ?: ""
        val conversationId = messageBody.conversation_id ?: ""
        val messageType = messageBody.message_type?.toString() ?: ""
        // Despite its name, this value is stored as subErrorCode: it is the CUSTOM error code for
        // ApiResult.Error and empty otherwise. The record's subMessageType comes from the metadata
        // instead.
        val subMessageType = if (statusMessageHandlerResult is ApiResult.Error) ErrorCode.CUSTOM.code.toString() else ""
        val createdAt = dateTimeProvider.now()
        // now() is called a second time, so updatedAt can be later than createdAt.
        val updatedAt = dateTimeProvider.now()
        val statusMessageResult = StatusMessageResult.create(
            cursor = cursor,
            serverMessageId = serverMessageId,
            processResult = resultCode,
            inboxType = statusMessageResultMetaData.inboxType,
            chainType = statusMessageResultMetaData.chainType,
            errorCode = errorCode,
            conversationId = conversationId,
            messageId = messageId,
            messageType = messageType,
            subMessageType = statusMessageResultMetaData.subMessageType,
            duration = statusMessageResultMetaData.duration,
            logId = statusMessageResultMetaData.logId,
            errorMsg = errorMessage,
            msgSource = statusMessageResultMetaData.msgSource,
            subErrorCode = subMessageType,
            createdAt = createdAt,
            updatedAt = updatedAt,
        )
        saveStatusMessageResult(statusMessageResult)
    }

    /**
     * Launches the save and returns before it finishes; callers get no result and no error.
     */
    fun saveStatusMessageResult(statusMessageResult: StatusMessageResult) {
        clientContext.scope.launch(dispatcher) {
            clientContext.storage.statsCollector.coreServices.settings.saveResult(statusMessageResult)
        }
    }

    /**
     * Orders results by cursor in ascending order.
     */
    internal class StatusMessageComparator : Comparator<StatusMessageResult> {
        override fun compare(
            o1: StatusMessageResult,
            o2: StatusMessageResult,
        ): Int = compareValues(o1.cursor, o2.cursor)
    }

    companion object {
        /**
         * Used as the log tag when getMsgSubType reports a decode error.
         */
        private const val TAG = "StatusMessageCompletenessUseCase"
    }
}
