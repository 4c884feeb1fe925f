/*
 * Sends one chat message and folds the outcome back into it. The message is first set to status 1
 * and announced to listeners. A launched coroutine then persists it and updates conversation state
 * while the SEND_MESSAGE request goes out, either through a SendMessageQueue keyed by the message
 * uuid or directly when auto-resend is disabled. The response or failure sets server id, content,
 * status 2 or 3 and local ext entries, and the message is then reported, stored and made the
 * conversation's last shown message. A SendMsgTracker goes along every step, collecting timings,
 * log id and the error code and message used for failure results.
 */
package im.sendmsg

import androidx.annotation.VisibleForTesting
import callback.Callback2
import im.client.ClientContext
import im.client.SendMessageQueue
import im.client.StatusCodes
import com.bytedance.im.core.internal.utils.AttachmentUtils
import com.bytedance.im.core.internal.utils.MessageUtils
import com.bytedance.im.core.internal.utils.ReferenceInfoUtils
import com.bytedance.im.core.internal.utils.RequestBuilder
import com.bytedance.im.core.internal.utils.TracePoint
import com.bytedance.im.core.internal.utils.syncReferenceStatus
import com.bytedance.im.core.internal.utils.updateLastRankUpdateTime
import com.bytedance.im.core.model.ErrorInfo
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.ReferencedMessageInfo
import com.bytedance.im.core.proto.SendMessageStatus
import com.bytedance.im.core.proto.StatusCode
import app.im.dao.MessageColumns
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import startup.metrics.EventLogger
import okio.ByteString
import com.bytedance.im.core.proto.CommonRequest
import com.bytedance.im.core.proto.ConversationRequest2
import protocol.SendMessageRequestBody
import im.proto.SendMessageResponse
import im.remote.FetchRequest
import im.remote.NetworkException
import im.remote.RemoteFetcher

/**
 * Each instance owns the conversationRecreated flag, so the companion helpers build a fresh
 * instance per message and a recreation for one message never affects another.
 */
class SendMsgUseCase(
    private val remoteFetcher: RemoteFetcher,
    private val clientContext: ClientContext
) {

    companion object {
        /**
         * Messages are retried one after another, because map suspends on each call before
         * starting the next; results come back in input order.
         */
        suspend fun retrySendMessages(
            remoteFetcher: RemoteFetcher,
            clientContext: ClientContext,
            messages: List<Message2>,
            sendMessageQueue: SendMessageQueue<SendMessageResponse?>
        ): List<Result<Message2>> {
            return messages.map { message ->
                SendMsgUseCase(remoteFetcher, clientContext).retrySendMessageFromColdStart(
                    message,
                    sendMessageQueue
                )
            }
        }

        /**
         * The instance-level send runs with its default coroutineScope, clientContext.scope.
         */
        suspend fun send(
            remoteFetcher: RemoteFetcher,
            clientContext: ClientContext,
            msgToSend: Message2,
            sendMessageQueue: SendMessageQueue<SendMessageResponse?>,
            disableAutoResend: Boolean
        ): Result<Message2> =
            SendMsgUseCase(remoteFetcher, clientContext).send(
                msgToSend,
                sendMessageQueue,
                disableAutoResend
            )

        /**
         * Turns the Result into callbacks, calling both onSuccess and onError on the Main
         * dispatcher. Any failure that is not a SendMsgException is swapped for one with code -1
         * and message "unknown error" before building the ErrorInfo.
         */
        suspend fun sendWithCallback(
            remoteFetcher: RemoteFetcher,
            clientContext: ClientContext,
            msgToSend: Message2,
            listener: Callback2<Message2>,
            sendMessageQueue: SendMessageQueue<SendMessageResponse?>,
            disableAutoResend: Boolean
        ) {
            send(
                remoteFetcher,
                clientContext,
                msgToSend,
                sendMessageQueue,
                disableAutoResend
            ).onSuccess { message ->
                withContext(Dispatchers.Main) {
                    listener.onSuccess(message)
                }
            }.onFailure { it ->
                val e = if (it is SendMsgException) it else SendMsgException(
                    "unknown error",
                    -1
                )
                val errorInfo = ErrorInfo.newBuilder()
                    .code(e.getErrorCode())
                    .message(e.message)
                    .check(e.getCheckCode())
                    .logId(e.getLogID())
                    .checkMessage(e.getCheckMsg())
                    .cause(e)
                    .build()
                withContext(Dispatchers.Main) {
                    listener.onError(errorInfo)
                }

                // The error is logged to the task queue only after onError has been delivered.
                clientContext.taskQueue.error(
                    "SendMsgUseCase",
                    e
                )
            }
        }
    }

    @Volatile
    private var conversationRecreated: Boolean = false
    /**
     * Short alias for the core services; its heartbeatMode, transport and localExtDao members are
     * used throughout for message and conversation persistence.
     */
    private val store = clientContext.storage.statsCollector.coreServices
    private val changeChecker = clientContext.storage.messageStore

    /**
     * Advances the conversation only when it has no last shown message or the new message has a
     * strictly higher index. With a last index of 40, a message at 42 replaces it, while one at 40
     * leaves the conversation untouched.
     */
    private fun updateConversationLastMessage(
        memoryConv: Conversation,
        msgToSend: Message2
    ) {
        if (memoryConv.getLastShowMessage() == null
            || memoryConv.getLastShowMessage().getIndex() < msgToSend.index
        ) {
            memoryConv.setLastShowMessage(msgToSend)
            memoryConv.setLastMessageIndex(msgToSend.index)
            updateLastRankUpdateTime(
                memoryConv,
                clientContext,
                msgToSend.createdAt,
                msgToSend
            )
            memoryConv.updatedTime = msgToSend.createdAt
            clientContext.storage.eventBus.dispatchConversation(memoryConv, 2)
        }
    }

    /**
     * Puts the message into status 1 and applies syncReferenceStatus against the heartbeatMode
     * store before anything is sent or persisted.
     */
    private fun setSendingStatus(msgToSend: Message2) {
        msgToSend.msgStatus = 1
        msgToSend.syncReferenceStatus(store.heartbeatMode)
    }

    /**
     * A null value removes the key instead of storing a placeholder; any other value is stored as
     * its toString, so an Int 5 becomes "5".
     */
    private fun putLocalExt(msg: Message2, key: String, value: Any?) {
        if (value == null) {
            msg.clearLocalExt(key)
        } else {
            msg.addLocalExt(key, value.toString())
        }
    }

    /**
     * Builds the wire request from the message and its conversation. Content and content_pb come
     * from the config encoders and fall back to "" and ByteString.EMPTY when those return null.
     * The body is registered under the SEND_MESSAGE command id, and the request is rebuilt with an
     * extra header once the conversation has been recreated.
     */
    private fun buildSendRequest(
        msgToSend: Message2,
        conversation: Conversation
    ): CommonRequest {
        val builder = SendMessageRequestBody.Builder()
        msgToSend.mentionIds?.let { builder.mention_ids(it) }

        // Both encodings are logged next to the message's own sizes so trimming by the config
        // encoders shows up in the task log.
        val newContentPB = clientContext.config.encodeMessage(msgToSend)
        clientContext.taskQueue.info(
            "SendMsgUseCase",
            "trim content result, original pb ${msgToSend.contentPB?.size} trimmed ${newContentPB?.size ?: 0}"
        )

        val newContent = clientContext.config.getMessageContent(msgToSend)
        clientContext.taskQueue.info(
            "SendMsgUseCase",
            "trim content result, original json ${msgToSend.content?.length} trimmed ${newContent?.length ?: 0}"
        )

        msgToSend.referenceInfo?.let {
            // A reference is sent only for a positive referenced message id; an id of 0 or less
            // drops the whole reference block.
            if (it.referenced_message_id > 0L) {
                builder.ref_msg_info(
                    ReferencedMessageInfo.Builder()
                        .referenced_message_id(it.referenced_message_id)
                        .hint(it.hint)
                        .root_message_id(it.root_message_id)
                        .root_message_conv_index(it.root_message_conv_index)
                        .build()
                )
            }
        }

        val sendMessageRequestBody = builder.conversation_id(msgToSend.conversationId)
            .conversation_short_id(conversation.conversationShortId)
            .conversation_type(conversation.conversationType)
            .content(newContent ?: "")
            .content_pb(
                newContentPB ?: ByteString.EMPTY
            )
            .scene(msgToSend.scene)
            .ext(msgToSend.ext)
            .message_type(msgToSend.msgType)
            .client_message_id(msgToSend.uuid)
            .persistent_extra(msgToSend.persistentExtra)
            .transient_ext(msgToSend.transientExt)
            .apply {
                // Attachments are set only when the list exists and is non-empty, so an empty list
                // leaves the field at the builder's default.
                if (msgToSend.attachments != null && msgToSend.attachments.isNotEmpty()) {
                    attachments = AttachmentUtils.toProto(msgToSend.attachments)
                }
            }
            .build()

        val conversationRequest = ConversationRequest2.Builder()
            .putBody(IMCMD.SEND_MESSAGE.value, SendMessageRequestBody.ADAPTER, sendMessageRequestBody)
            .build()

        return RequestBuilder.buildRequest(
            clientContext,
            conversation.inboxType,
            IMCMD.SEND_MESSAGE.value,
            conversationRequest,
            msgToSend.source
        ).let {
            // headers plus the Pair yields a new map with "retry" added, leaving the built
            // request's own headers untouched.
            if (conversationRecreated) {
                it.newBuilder()
                    .headers(it.headers + Pair("retry", "refresh_conv"))
                    .build()
            } else {
                it
            }
        }
    }

    /**
     * Uses the stored copy of the message when the latency option is off or the message store
     * reports a change for this uuid. Entries in the in-memory local cache are copied onto the
     * stored copy so they survive the swap. If the store has no row for the uuid, the passed
     * message is used as is.
     */
    private fun reloadMessageIfChanged(msgToSend: Message2): Message2 {
        var result = msgToSend
        if (!clientContext.options.recoverConfig.reduceSendMsgClientLatencyPart2
            || clientContext.storage.messageStore.isChanged(msgToSend.uuid)
        ) {
            clientContext.taskQueue.info("SendMsgUseCase", "get msg from db")
            val dbMsg = store.heartbeatMode.findByUuid(msgToSend.uuid)
            if (dbMsg != null) {
                val localCache = msgToSend.allLocalCache
                if (localCache != null) {
                    for (i in 0 until localCache.size()) {
                        dbMsg.putLocalCache(localCache.keyAt(i), localCache.valueAt(i))
                    }
                }
                result = dbMsg
            }
        } else {
            clientContext.taskQueue.info("SendMsgUseCase", "msg not changed, reuse msgToSend")
        }
        return result
    }

    /**
     * Adapts the callback-based fetchConversation into a suspend call. On success, even with a
     * null conversation, it marks this instance as recreated and resumes with the same message
     * object, whose short id changes only for a non-null result. On error it resumes with a
     * SendMsgException carrying the error code, or CONV_NOT_FOUND when the error is null.
     */
    private suspend fun recreateConversation(
        memoryConv: Conversation,
        msgToSend: Message2
    ): Message2 = suspendCoroutine { continuation ->
        clientContext.storage.eventBus.fetchConversation(
            memoryConv.getConversationId(),
            IMCMD.SEND_MESSAGE.value,
            object : Callback2<Conversation?> {
                override fun onSuccess(result: Conversation?) {
                    if (result != null) {
                        clientContext.storage.eventBus.dispatchConversation(result, 14)
                        msgToSend.setConversationShortId(result.conversationShortId)
                    }

                    conversationRecreated = true
                    continuation.resume(msgToSend)
                }

                override fun onError(error: ErrorInfo?) {
                    continuation.resumeWithException(
                        SendMsgException(
                            "recreate conv failed",
                            error?.code ?: StatusCode.CONV_NOT_FOUND.value
                        )
                    )
                }
            }
        )
    }

    private suspend fun getResponseFromNetwork(
        request: FetchRequest,
        msgToSend: Message2,
        tracker: SendMsgTracker
    ): SendMessageResponse? {
        // Retry and resend counts are zeroed on the request before it is handed to the fetcher.
        request.setRetryTimes(0)
        request.setResendTimes(0)
        val responseJob = remoteFetcher.fetch(request)
        // A missing log id is stored as an empty string both in the message's local ext and in the
        // tracker metrics.
        val logId = responseJob.response.log_id ?: ""
        msgToSend.localExt["s:log_id"] = logId
        tracker.getMetrics().logId = logId
        tracker.onResponseReceived(
            msgToSend,
            request,
            responseJob.response
        )
        // Missing server timestamps are recorded as 0.
        tracker.getMetrics().serverReceiveTime = responseJob.response.request_arrived_time ?: 0L
        tracker.getMetrics().serverResponseTime = responseJob.response.server_execution_end_time ?: 0L
        // Returns null when the response has no body or no send_message_body; the caller treats
        // that the same way as a failed request.
        return responseJob.response.body?.send_message_body
    }

    /**
     * Stores status 3 for the uuid right away. Listeners are told about the status change on Main
     * only while the tracker does not report the message as already sent.
     */
    private suspend fun handleSendFailure(
        msgToSend: Message2,
        statusCode: Int,
        tracker: SendMsgTracker
    ) {
        tracker.setStatusCode(statusCode)
        msgToSend.msgStatus = 3
        clientContext.storage.statsCollector.coreServices.heartbeatMode.updateStatus(msgToSend.uuid, msgToSend.msgStatus)

        if (tracker.isSent) {
            return
        }
        withContext(Dispatchers.Main) {
            clientContext.storage.messageStore.onSendStatusChanged(statusCode, msgToSend, tracker.getMetrics())
        }
    }

    /**
     * Copies the server's answer into the message and returns the DB column keys it touched, for
     * use by updateMessageInDb's partial update.
     */
    private fun applyServerResponse(
        msg: Message2,
        response: SendMessageResponse,
        tracker: SendMsgTracker
    ): List<String> {
        val updateColumns = mutableListOf<String>()

        // A missing server id becomes -1, and the id is taken only when it is not below the
        // current one. A local id of 0 with a server id of 7301 becomes 7301; a missing id leaves
        // a non-negative local id unchanged.
        val serialIdUpdated = response.server_message_id ?: -1L
        if (serialIdUpdated >= msg.msgId) {
            msg.msgId = serialIdUpdated
            updateColumns.add(MessageColumns.Column.COLUMN_SERVER_ID.key)
        }

        putLocalExt(
            msg,
            "s:send_response_extra_msg",
            response.extra_info
        )

        putLocalExt(
            msg,
            "s:send_response_check_code",
            response.check_code
        )

        putLocalExt(
            msg,
            "s:send_response_check_msg",
            response.check_message
        )

        putLocalExt(
            msg,
            "s:log_id",
            tracker.getMetrics().logId
        )

        // Content is replaced only when the server returned non-empty filtered content, and only
        // then is the content column marked for update.
        if (!response.filtered_content.isNullOrEmpty()) {
            msg.content = response.filtered_content
            updateColumns.add(MessageColumns.Column.COLUMN_CONTENT.key)
        }

        val serverSendStatus =
            response.status
                ?: SendMessageStatus.CHECK_MSG_NOT_PASS.value // do not succeed when status is null
        // Only these two server statuses give message status 2; every other status, including a
        // missing one, gives 3. The status column is marked for update in both cases.
        if (serverSendStatus == SendMessageStatus.SEND_SUCCEED.value
            || serverSendStatus == SendMessageStatus.CHECK_MSG_NOT_PASS_BUT_SELF_VISIBLE.value
        ) {
            msg.msgStatus = 2
        } else {
            msg.msgStatus = 3
        }
        updateColumns.add(MessageColumns.Column.COLUMN_STATUS.key)

        if (response?.inboxPageCategory != null) {
            putLocalExt(
                msg,
                "s:inbox_page_category",
                response.inboxPageCategory.getValue()
            )
        }

        // The async-send mark is set only on an explicit true; false and null both skip it.
        if (response.is_async_send == true) {
            clientContext.storage.messageStore.markAsyncSend(msg.uuid)
        }
        // The local info column is always marked, since the log id and response ext entries above
        // are written to local ext on every call.
        updateColumns.add(MessageColumns.Column.COLUMN_LOCAL_INFO.key)

        return updateColumns
    }

    /**
     * Adds a trace point and reports STATUS_OK with the final message; the message's own status
     * tells listeners whether it succeeded.
     */
    private fun notifySendComplete(
        msg: Message2,
        tracker: SendMsgTracker
    ) {
        tracker.getMetrics().addTrace(
            TracePoint(
                "SendMsgUseCase: notify message send complete"
            )
        )
        clientContext.storage.messageStore.onSendStatusChanged(
            StatusCodes.STATUS_OK,
            msg,
            tracker.getMetrics()
        )
    }

    private fun updateMessageInDb(
        msgAfterSent: Message2,
        updatedFields: List<String>
    ) {
        // With the latency option on, only the changed columns are written, and a full update runs
        // if that partial write returns false; with it off, the whole message is always written.
        if (clientContext.options.recoverConfig.reduceSendMsgClientLatencyPart2) {
            if (!store.heartbeatMode.updateFields(
                    msgAfterSent,
                    updatedFields,
                    null
                )
            ) {
                store.heartbeatMode.updateMessage(msgAfterSent)
            }
        } else {
            store.heartbeatMode.updateMessage(msgAfterSent)
        }
    }

    /**
     * Stores the serialized reference under "ref_" plus the referenced id, so a reference to
     * message 88 is saved under "ref_88". If serialization throws, the exception is reported and
     * nothing is stored, because the return inside the inline let leaves the whole method.
     */
    private fun saveReferenceInfo(msg: Message2) {
        msg.referenceInfo?.let {
            val serialized = try {
                ReferenceInfoUtils.toJson(it)
            } catch (e: Exception) {
                clientContext.storage.reportHandler.reportException("SendMsgUseCase", e)
                return
            }
            store.localExtDao().put(
                msg.uuid,
                "ref_" + it.referenced_message_id,
                serialized
            )
        }
    }

    private fun reportSendResult(
        isSuccess: Boolean,
        message: Message2,
        inboxType: Int,
        tracker: SendMsgTracker
    ) {
        // The same 1 or 0 is written to both "imsdk_result" and "result"; null uuid or
        // conversation id values are sent as empty strings.
        val resultInt = if (isSuccess) 1 else 0
        val builder = EventLogger.create(clientContext)
            .event("imsdk_send_msg")
            .param("imsdk_result", resultInt)
            .param("result", resultInt)
            .param("msg_uuid", message.uuid ?: "")
            .param("msg_type", message.msgType)
            .param("conversation_id", message.conversationId ?: "")
            .param("uuid", message.uuid ?: "")
            .param("inbox_type", inboxType)
            .param("server_msg_id", message.msgId)
            .param("scene", message.scene)
            .param("has_ref_info", if (message.referenceInfo != null) 1 else 0)
        // Timing data from the message's local cache and the tracker's cost metrics are added to
        // the event before it is reported.
        tracker.applyLocalCacheTimes(message)
        tracker.addCostMetrics(builder)

        // Extra event params from the config are added only when they are present and non-empty.
        clientContext.config.getExtraEventParams("imsdk_send_msg").takeIf {
            !it.isNullOrEmpty()
        }?.let {
            builder.params(it)
        }

        builder.report()
    }

    /**
     * Exceptions that arrive still wrapped in JobFailedException are not reported; only those
     * passed in unwrapped reach the report handler.
     */
    private fun logSendException(originException: Exception) {
        if (originException !is SendMessageQueue.JobFailedException) {
            clientContext.storage.reportHandler.reportException("SendMsgUseCase", originException)
        }
    }

    private fun updateLastShowMessage(msg: Message2) {
        val conv = clientContext.storage.conversationCache.getConversation(msg.conversationId)
        // The sent message replaces the last shown message only when it is that same message, or none is shown yet.
        if (conv != null && (conv.lastShowMessage == null || conv.lastShowMessage.uuid == msg.uuid)) {
            conv.lastShowMessage = msg
            clientContext.storage.eventBus.dispatchConversation(conv, 2)
        }
    }

    /**
     * Looks up the conversation in the cache first and then in transport. It updates transport's
     * last message only when the stored last message index is below the message's index; when no
     * conversation is found, nothing is written.
     */
    private fun syncConversationIndex(msgToSend: Message2) {
        val convInStore = clientContext.storage.conversationCache.getConversation(msgToSend.conversationId)
            ?: store.transport.getConversation(
                msgToSend.conversationId, false
            )

        if (convInStore != null && convInStore.getLastMessageIndex() < msgToSend.index) {
            store.transport.updateLastMessage(msgToSend)
        }
    }

    /**
     * Resends a stored message without user action, with the tracker flagged as an automatic
     * resend. Unlike send, it does not set status 1, notify listeners or persist the message
     * before going to the network. The conversation comes from loadConversation instead of
     * getConversation.
     */
    suspend fun retrySendMessageFromColdStart(
        msgToSend: Message2,
        sendMessageQueue: SendMessageQueue<SendMessageResponse?>
    ): Result<Message2> {
        val tracker = SendMsgTracker(clientContext).apply {
            this.recordMsgCreated(msgToSend.createdAt)
            this.setAppLoginAutoResend(true)
        }
        val memoryConv =
            clientContext.storage.conversationCache.loadConversation(msgToSend.conversationId)
        // With no conversation the message is failed locally with code -1017 and reported with
        // inbox type -1, and no request is built.
        if (memoryConv == null) {
            handleSendFailure(
                msgToSend,
                -1017,
                tracker
            )

            reportSendResult(false, msgToSend, -1, tracker)
            return Result.failure(
                SendMsgException(
                    "local conv null",
                    -1017
                )
            )
        }

        tracker.recordSendStart()
        tracker.recordNotifyTime()
        // When the auto-resend switch is on and a "s:disable_auto_resend" entry still exists for
        // this uuid, the message is failed without any network call.
        if (clientContext.options.recoverConfig.enableAutoResendSwitch
            && clientContext.storage.statsCollector.coreServices.localExtDao().get(msgToSend.uuid, "s:disable_auto_resend") != null) {
            handleSendFailure(msgToSend, -3002, tracker)
            reportSendResult(false, msgToSend, memoryConv.inboxType, tracker)
            return Result.failure(
                SendMsgException(
                    "disable auto resend",
                    -3001
                )
            )
        } else {
            return sendMessageOverNetwork(msgToSend, sendMessageQueue, memoryConv, tracker, false)
        }
    }

    /**
     * Sets status 1 and notifies listeners before any I/O, then resolves the conversation from the
     * cache or transport. When one exists, local persistence and conversation updates run in a
     * coroutine launched with clientContext.executor.mainScope as its context, at the same time as
     * the network send. The launched job is joined before the send result is returned, so callers
     * never see the result before those local writes have finished.
     */
    suspend fun send(
        msgToSend: Message2,
        sendMessageQueue: SendMessageQueue<SendMessageResponse?>,
        disableAutoResend: Boolean = false,
        coroutineScope: CoroutineScope = clientContext.scope
    ): Result<Message2> {
        val tracker = SendMsgTracker(clientContext)
        tracker.recordMsgCreated(msgToSend.createdAt)
        setSendingStatus(msgToSend)

        clientContext.storage.messageStore.onSendStatusChanged(
            StatusCodes.STATUS_OK,
            msgToSend,
            tracker.getMetrics()
        )

        clientContext.taskQueue.info(
            "SendMsgUseCase",
            "send message start with msg uuid: ${msgToSend.uuid}"
        )

        tracker.getMetrics().addTrace(
            TracePoint(
                "SendMsgUseCase: notify message in sending state"
            )
        )

        val memoryConv =
            clientContext.storage.conversationCache.getConversation(msgToSend.conversationId)
                ?: store.transport.getConversation(
                    msgToSend.conversationId, false
                )

        if (memoryConv != null) {
            val job = coroutineScope.launch(clientContext.executor.mainScope) {
                store.heartbeatMode.updateMessage(msgToSend)

                syncConversationIndex(msgToSend)
                updateConversationLastMessage(memoryConv, msgToSend)
                saveReferenceInfo(msgToSend)
            }

            return sendMessageOverNetwork(
                msgToSend,
                sendMessageQueue,
                memoryConv,
                tracker,
                disableAutoResend
            ).also {
                job.join()
            }
        } else {
            // Without a conversation the message fails locally with -1017, the same way as the
            // cold-start path.
            handleSendFailure(msgToSend, -1017, tracker)

            reportSendResult(false, msgToSend, -1, tracker)
            return Result.failure(
                SendMsgException(
                    "local conv null",
                    -1017
                )
            )
        }
    }

    /**
     * Sends the request, turns any exception into tracker state or a resend result, and then
     * always runs the same completion steps. Those steps are reload, apply response, notify,
     * report, persist and last-message update, followed by success exactly when the final status
     * is 2 or 5.
     */
    @VisibleForTesting
    suspend fun sendMessageOverNetwork(
        msgToSend: Message2,
        sendMessageQueue: SendMessageQueue<SendMessageResponse?>,
        memoryConv: Conversation,
        tracker: SendMsgTracker,
        disableAutoResend: Boolean
    ): Result<Message2> {
        val request = FetchRequest(
            buildSendRequest(msgToSend, memoryConv)
        )
        // The encoded request size is recorded before sending, for the tracker's metrics.
        tracker.onRequestBodyReady(CommonRequest.ADAPTER.encodedSize(request.request))

        var responseBody: SendMessageResponse? = null
        try {
            //另外接一个接口，不塞进queue作disble autoResend之类
            val queueResult = if (clientContext.options.recoverConfig.enableAutoResendSwitch && disableAutoResend) {
                // While this entry exists, retrySendMessageFromColdStart refuses the message. The
                // finally block below removes it once this call finishes. The direct call that
                // follows counts zero queue network attempts.
                store.localExtDao().put(
                    msgToSend.uuid,
                    "s:disable_auto_resend",
                    "1"
                )

                SendMessageQueue.RequestResult(getResponseFromNetwork(request, msgToSend, tracker), 0)
            } else {
                // The queue runs the fetch on Dispatchers.IO under the message uuid; its
                // RequestResult carries both the response and the network attempt count.
                sendMessageQueue.runJob(msgToSend.uuid, Dispatchers.IO) {
                    clientContext.taskQueue.info(
                        "SendMsgUseCase",
                        "job is running on ${Thread.currentThread().name}"
                    )
                    getResponseFromNetwork(
                        request,
                        msgToSend,
                        tracker
                    )
                }
            }
            tracker.setNetworkRetryCount(queueResult.networkAttemptCount)
            responseBody = queueResult.result
        } catch (ex: CancellationException) {
            throw ex
        } catch (e: Exception) {
            // A JobFailedException is unwrapped to its inner exception, and its attempt count is
            // recorded. A cancelled queue request records no failure at all and continues with a
            // null response.
            val origin = if (e is SendMessageQueue.JobFailedException) {
                tracker.setNetworkRetryCount(e.networkAttemptCount)
                e.exception
            } else {
                e
            }
            if (origin !is SendMessageQueue.CancelledRequestException) {
                if (origin is NetworkException) {
                    // A non-null result here is the whole outcome of a resend after recreating the
                    // conversation, and it is returned before any of the common completion steps
                    // below.
                    handleNetworkFailure(
                        e,
                        origin,
                        msgToSend,
                        sendMessageQueue,
                        memoryConv,
                        tracker
                    )?.let { return it }
                } else {
                    tracker.onSendFailed(e)
                    logSendException(e)
                }
            }
        } finally {
            // Runs on every exit, including the resend return above, so the marker never outlives
            // this call even when it was not written.
            clientContext.storage.statsCollector.coreServices.localExtDao().remove(msgToSend.uuid, "s:disable_auto_resend")
            tracker.recordResponseTimes(request)
        }

        // A positive value from the rate config delays response handling by that many
        // milliseconds; 0 or less skips the delay.
        val delayMillis = clientContext.options.rateConfig.artificialDelayBeforeProcessingSendMsgResp
        if (delayMillis > 0) {
            clientContext.taskQueue.info(
                "SendMsgUseCase",
                "Add artificial delay of $delayMillis ms before processing send msg resp"
            )

            delay(delayMillis)
        }

        // If the coroutine was cancelled during the delay or before it, this throws before any DB
        // write or listener call.
        coroutineContext.ensureActive()

        val msgAfterSent = reloadMessageIfChanged(msgToSend)

        var updatedFields: List<String> = emptyList()
        // A null body comes either from a caught exception or from a response without a send body.
        // Only status 0 or 1 is forced to 3 here; any other stored status is left as it is.
        if (responseBody == null) {
            tracker.applyDefaultErrorCodes()
            if (msgAfterSent.msgStatus == 0
                || msgAfterSent.msgStatus == 1
            ) {
                msgAfterSent.msgStatus = 3
            }
        } else {
            clientContext.taskQueue.info(
                "SendMsgUseCase",
                "responseJob.await() completed with msg uuid: ${msgAfterSent.uuid}"
            )
            tracker.applySendResponse(responseBody)
            updatedFields = applyServerResponse(
                msgAfterSent,
                responseBody,
                tracker
            )
        }

        clientContext.taskQueue.info(
            "SendMsgUseCase",
            "update DB with msg uuid: ${msgAfterSent.uuid}"
        )

        // Listeners hear the final status before the DB write below has happened.
        notifySendComplete(
            msgAfterSent,
            tracker
        )
        tracker.recordCompletion()

        // Status 2 or 5 counts as sent, so a message that applyServerResponse set to 3 ends as a
        // failure result.
        val isSent = msgAfterSent.msgStatus == 2
                || msgAfterSent.msgStatus == 5

        reportSendResult(
            isSent,
            msgAfterSent,
            memoryConv.inboxType,
            tracker
        )

        updateMessageInDb(msgAfterSent, updatedFields)

        // The config flag decides whether the last shown message is updated on the current
        // dispatcher or switched to Main.
        if (clientContext.options.recoverConfig.shouldMoveOnUpdateConversationToNonMainThread) {
            updateLastShowMessage(msgAfterSent)
        } else {
            withContext(Dispatchers.Main) {
                updateLastShowMessage(msgAfterSent)
            }
        }

        if (isSent) {
            return Result.success(msgAfterSent)
        } else {
            // A failure carries the tracker's error code and message plus the response metrics,
            // with "invalid" used when no log id was recorded.
            return Result.failure(
                SendMsgException(
                    tracker.errorMessage,
                    tracker.errorCode,
                    tracker.getMetrics().sendMessageStatusCode,
                    tracker.getMetrics().checkCode,
                    tracker.getMetrics().checkMessage,
                    tracker.getMetrics().logId ?: "invalid"
                )
            )
        }
    }

    // Returns the resend result when the conversation was recreated, null otherwise.
    private suspend fun handleNetworkFailure(
        originException: Exception,
        e: NetworkException,
        msgToSend: Message2,
        sendMessageQueue: SendMessageQueue<SendMessageResponse?>,
        memoryConv: Conversation,
        tracker: SendMsgTracker
    ): Result<Message2>? {
        // A log id from an error response overrides whatever the tracker held.
        e.response?.let {
            tracker.getMetrics().logId = it.log_id ?: ""
        }

        val failureCode = e.code
        if (failureCode == StatusCodes.STATUS_CONV_NOT_FOUND) {
            // Recreation is tried only once per instance and only for codes that the config's
            // recreate list accepts. The retry calls this instance's send, which sets status 1
            // again, re-persists the message and, with conversationRecreated now true, adds the
            // retry header. A failed recreation returns its SendMsgException as the result.
            if (!conversationRecreated
                && MessageUtils.shouldRecreateConversation(
                    failureCode, clientContext.config.recreateConvCodes
                )
            ) {
                return try {
                    val recreatedMsg = recreateConversation(memoryConv, msgToSend)
                    send(recreatedMsg, sendMessageQueue)
                } catch (ex: SendMsgException) {
                    Result.failure(ex)
                }
            }
            tracker.onSendFailed(e)
        } else if (failureCode == -1014 || failureCode == -1031) {
            tracker.onSendFailed(e)
        } else {
            tracker.onSendFailed(e)
            logSendException(originException)
        }
        // Null tells the caller to continue with a null response and the common failure handling.
        return null
    }
}
