/*
 * Sends one chat message end to end: it stores the message locally, tells listeners it is in
 * flight, pushes the request through a per-message send queue to the remote fetcher, then merges
 * the server reply into the database copy and notifies again. Both entry points, send for new
 * messages and retrySendMessageFromColdStart for messages already stored, end in
 * sendMessageOverNetwork. When the server reports that the conversation must be recreated, that
 * method refreshes the conversation and calls send once more. The retryWithRefresh flag is
 * per-instance state read by buildRequest and by the retry check, so the companion helpers create
 * a fresh instance for each message.
 */
package com.bytedance.im.core.internal.link.usecase.sendmsg

import androidx.annotation.VisibleForTesting
import callback.ResultCallback
import im.client.ClientContext
import com.bytedance.im.core.client.SendMessageQueue
import com.bytedance.im.core.client.StatusCode2
import com.bytedance.im.core.internal.fetcher.RemoteFetcherException
import com.bytedance.im.core.internal.utils.AttachmentUtils
import com.bytedance.im.core.internal.utils.ConversationUtils
import json.JsonUtils
import com.bytedance.im.core.internal.utils.ListUtils
import com.bytedance.im.core.internal.utils.RequestUtils
import com.bytedance.im.core.internal.utils.TimePoint
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.ResponseData
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.ReferencedMessageInfo
import com.bytedance.im.core.proto.SendMessageStatus
import com.bytedance.im.core.proto.StatusCode
import database.IMDBContainer
import fetch.FetchParams
import fetch.FetchResponse
import fetch.RemoteFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import monitor.ConversationBuilder
import okio.ByteString
import protocol.ProtocolRequest
import protocol.RequestBody
import protocol.RequestWrapper
import protocol.SendMessageRequestBody
import protocol.SendMessageResponseBody
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * The retryWithRefresh flag is never reset, so reusing one instance across messages would carry it
 * over: later messages would get the retry header and would skip the recreate-conversation retry.
 */
class SendMsgUseCase(
    private val remoteFetcher: RemoteFetcher,
    private val clientContext: ClientContext
) {
    // 会话重建成功后置为 true，之后不再重建会话重试
    @Volatile
    private var retryWithRefresh = false

    /**
     * Resolved once at construction; every DAO call below goes through it except send's optional
     * conversation read, which uses the stats collector's database manager.
     */
    private val dbContainer: IMDBContainer = clientContext
        .let { context -> context.services.databaseManager.daoContainer }

    /**
     * 冷启动后重发消息：消息已在库中，直接走网络发送。
     */
    suspend fun retrySendMessageFromColdStart(
        msg: Message2,
        sendMessageQueue: SendMessageQueue<SendMessageResponseBody>,
    ): Result<Message2> {
        val tracker = SendMsgTracker(clientContext)
        tracker.markStart()
        // No save step here, so a missing conversation returns -1017 directly, without setting
        // status 3 or notifying the message store as send does.
        val conv = clientContext.storage.conversationCache.loadConversation(msg.conversationId)
            ?: return Result.failure(SendMsgException("local conv null", -1017))
        // Save end is marked right after the lookup so the tracker sees the same phase order as in
        // send.
        tracker.markSaveEnd()
        tracker.markSendStart()
        return sendMessageOverNetwork(msg, sendMessageQueue, conv, tracker)
    }

    /**
     * 发送消息：先落库并通知发送中状态，再走网络发送。
     */
    suspend fun send(
        msg: Message2,
        sendMessageQueue: SendMessageQueue<SendMessageResponseBody>,
    ): Result<Message2> {
        val tracker = SendMsgTracker(clientContext)
        // Set before saving so the stored row holds the in-flight value; every failure path later
        // overwrites it with 3.
        msg.msgStatus = 1
        clientContext.taskQueue.info("SendMsgUseCase", "send message start with msg uuid: " + msg.uuid)
        tracker.markStart()
        val saved = saveMessage(msg)
        tracker.markSaveEnd()
        // saveMessage swallows its exceptions and reports them, so a failed write shows up only as
        // false here.
        if (!saved) {
            updateMsgInDb(msg, -3001, tracker)
            return Result.failure(SendMsgException("update message in db failed", -3001))
        }

        val cachedConv = clientContext.storage.conversationCache.getConversation(msg.conversationId)
        // The database copy is read only when the cache already holds the conversation. A cache
        // miss is never looked up in the database, and a database miss after a cache hit also ends
        // in -1017.
        val conv = if (cachedConv != null && clientContext.options.sendMsgConfig.readConversationFromDb()) {
            clientContext.storage.statsCollector.dbManager.daoContainer.iMConversationDao
                .getConversationById(msg.conversationId)
        } else {
            cachedConv
        }
        if (conv == null) {
            updateMsgInDb(msg, -1017, tracker)
            return Result.failure(SendMsgException("local conv null", -1017))
        }

        // Runs on Main because updateShowMessage mutates the cached conversation and posts an
        // event. The store is told SUCCESS while msgStatus is still 1, which marks the message as
        // sending.
        withContext(Dispatchers.Main) {
            updateShowMessage(conv, msg)
            tracker.metrics.addTimePoint(TimePoint("SendMsgUseCase: notify message in sending state"))
            clientContext.storage.messageStore.onSendMessage(StatusCode2.SUCCESS, msg, tracker.metrics)
        }
        tracker.markSendStart()
        return sendMessageOverNetwork(msg, sendMessageQueue, conv, tracker)
    }

    /**
     * 刷新会话并决定是否允许重试
     */
    private suspend fun refreshConversation(conv: Conversation, msg: Message2): Message2 {
        // Suspends until recreateConversation invokes one of the two callbacks below; each
        // callback resumes the continuation exactly once.
        return suspendCoroutine { continuation ->
            val callback = object : ResultCallback<Conversation> {
                override fun onSuccess(resultData: Conversation?) {
                    // A null result still counts as success: the short id stays unchanged, but the
                    // one-retry flag is still set.
                    resultData?.let {
                        clientContext.storage.eventBus.onConversationUpdated(it, 14)
                        msg.conversationShortId = resultData.conversationShortId
                    }
                    // 重新获取会话后仅允许重试一次
                    retryWithRefresh = true
                    continuation.resume(msg)
                }

                override fun onFailure(error: ResponseData?) {
                    // A failure without error data is reported with the CONV_NOT_FOUND code.
                    val code = error?.code ?: StatusCode.CONV_NOT_FOUND.value
                    continuation.resumeWithException(
                        SendMsgException("recreate conv failed", code)
                    )
                }
            }

            clientContext.storage.eventBus.recreateConversation(
                conv.conversationId,
                IMCMD.SEND_MESSAGE.value,
                callback
            )
        }
    }

    /**
     * 通过远端拉取器发起请求，并把日志ID、性能指标回写到消息与追踪器。
     */
    private suspend fun getResponseFromNetworkRequest(
        params: FetchParams,
        msg: Message2,
        tracker: SendMsgTracker
    ): SendMessageResponseBody? {
        // Both counters are zeroed each time the queue runs this block, so the fetch always starts
        // from zero tries.
        params.retryCount = 0
        params.tryTimes = 0
        val useRetroFit = clientContext.options.sendMsgConfig.useRetrofit()
        val response: FetchResponse = remoteFetcher.fetch(params, useRetroFit)
        // A missing logId becomes an empty string. It is stored on the message and in the metrics
        // before the body is read, so a reply with an empty body still carries it.
        val logId: String = response.rawResponse.logId ?: ""
        // 记录服务端 logId
        msg.localExt["s:log_id"] = logId
        tracker.metrics.logId = logId
        tracker.onNetworkResponse(msg, params, response.rawResponse)

        // Missing server timestamps are recorded as 0.
        tracker.metrics.serverStartTime = response.rawResponse.serverStartTime ?: 0L
        tracker.metrics.serverEndTime = response.rawResponse.serverEndTime ?: 0L
        val res: ProtocolRequest? = response.rawResponse.body

        // Null when the reply has no body or no send-message body; the caller treats null as no
        // response and marks the message with status 3.
        return res?.sendMessageBody
    }

    /**
     * Writes nothing through a DAO itself. It records the failure code on the tracker, sets status
     * 3 and hands the message to the store on Main together with that code.
     */
    private suspend fun updateMsgInDb(
        msg: Message2,
        statusCode: Int,
        tracker: SendMsgTracker
    ) {
        tracker.markFailed(statusCode)
        msg.msgStatus = 3
        withContext(Dispatchers.Main) {
            clientContext.storage.messageStore.onSendMessage(statusCode, msg, tracker.metrics)
        }
    }

    private fun buildRequest(
        msg: Message2,
        conv: Conversation
    ): RequestWrapper {
        val builder = SendMessageRequestBody.Builder()
        msg.mentionIds?.let { builder.mentionedUsers(it) }
        val referenceInfo = msg.referenceInfo
        // The quote block is attached only when a positive referenced id exists; a null or zero id
        // sends the message without it.
        if (referenceInfo != null && referenceInfo.referenced_message_id > 0L) {
            builder.referencedMessageInfo(
                ReferencedMessageInfo.Builder()
                    .referenced_message_id(referenceInfo.referenced_message_id)
                    .hint(referenceInfo.hint)
                    .root_message_id(referenceInfo.root_message_id)
                    .root_message_conv_index(referenceInfo.root_message_conv_index)
                    .build()
            )
        }
        val sendBuilder = builder
            .conversationId(msg.conversationId)
            .conversationShortId(conv.conversationShortId)
            .conversationType(conv.conversationType)
            .content(msg.content ?: "")
            .contentPb(msg.contentPB ?: ByteString.EMPTY)
            .scene(msg.scene)
            .ext(msg.ext)
            .messageType(msg.msgType)
            .clientMessageId(msg.uuid)
            .persistentExt(msg.persistentExtra)
            .transientExt(msg.transientExt)
        // Attachments are set only when non-empty, so an empty list is treated the same as null.
        if (!msg.attachments.isNullOrEmpty()) {
            sendBuilder.attachments = AttachmentUtils.toProtoList(msg.attachments)
        }
        val body = sendBuilder.build()
        val requestBody = RequestBody.Builder().sendMessageBody(body).build()
        val request = RequestUtils.buildRequest(
            clientContext,
            conv.inboxType,
            IMCMD.SEND_MESSAGE.value,
            requestBody,
            msg.source
        )
        // True only after refreshConversation succeeded, i.e. on the resend issued from the catch
        // block in sendMessageOverNetwork; that resend adds a header marking it as a post-refresh
        // retry.
        if (retryWithRefresh) {
            // 会话重建后的重试请求带上标记
            return request.newBuilder()
                .headers(request.headers + ("retry" to "refresh_conv"))
                .build()
        }
        return request
    }

    private fun applyResponse(
        msg: Message2,
        resp: SendMessageResponseBody,
        tracker: SendMsgTracker
    ) {
        // The server id is adopted only if it is not below the local one. For example, a local 0
        // and a server 123 give 123. A missing server id becomes -1 and never replaces a
        // non-negative local id.
        val serverMessageId = resp.serverMessageId ?: -1L
        if (serverMessageId >= msg.msgId) {
            msg.msgId = serverMessageId
        }
        // setLocalExt clears the key when the reply lacks the value, so values left from an
        // earlier attempt do not survive.
        setLocalExt(msg, "s:send_response_extra_msg", resp.extraMsg)
        setLocalExt(msg, "s:send_response_check_code", resp.checkCode)
        setLocalExt(msg, "s:send_response_check_msg", resp.checkMsg)
        // Takes the logId from the metrics, which getResponseFromNetworkRequest filled for this
        // reply.
        setLocalExt(msg, "s:log_id", tracker.metrics.logId)
        resp.inboxPageCategory?.let { category ->
            setLocalExt(msg, "s:inbox_page_category", category.value)
        }
        // A non-empty server system text replaces what the user typed.
        if (!resp.sysContent.isNullOrEmpty()) {
            msg.content = resp.sysContent
        }
        // The field is a nullable Boolean, so only an explicit true triggers the read update.
        if (resp.needUpdateReadIndex == true) {
            clientContext.storage.readReceiptHandler.onSelfMessageRead(msg.uuid)
        }
    }

    private fun setLocalExt(
        msg: Message2,
        key: String,
        value: Any?
    ) {
        // A null value removes the key; any other value is stored through toString.
        if (value == null) {
            msg.clearLocalExt(key)
        } else {
            msg.addLocalExt(key, value.toString())
        }
    }

    /**
     * Persists the quote data next to the message, under the key "ref_" plus the referenced id.
     */
    private fun saveReferenceInfo(
        msg: Message2
    ) {
        val referenceInfo = msg.referenceInfo ?: return
        // A serialization failure is reported and the reference row is skipped; the message save
        // itself still succeeds.
        val referenceInfoString: String = try {
            JsonUtils.toJson(referenceInfo)
        } catch (e: Exception) {
            clientContext.storage.reportHandler.reportException("SendMsgUseCase", e)
            return
        }
        // insertOrReplace means a resend of the same uuid overwrites the earlier row instead of
        // adding a second one.
        dbContainer.iMMsgRefInfoDao.insertOrReplace(
            msg.uuid,
            "ref_" + referenceInfo.referenced_message_id,
            referenceInfoString
        )
    }

    private fun reportSendResult(
        isSuccess: Boolean,
        msg: Message2,
        inboxType: Int,
        tracker: SendMsgTracker
    ) {
        // The outcome is reported under two keys, and a null uuid or conversation id is sent as an
        // empty string.
        val ev = ConversationBuilder.create(clientContext)
            .event("imsdk_send_msg")
            .param("imsdk_result", if (isSuccess) 1 else 0)
            .param("result", if (isSuccess) 1 else 0)
            .param("msg_uuid", msg.uuid ?: "")
            .param("msg_type", msg.msgType)
            .param("conversation_id", msg.conversationId ?: "")
            .param("uuid", msg.uuid ?: "")
            .param("inbox_type", inboxType)
            .param("server_msg_id", msg.msgId)
            .param("scene", msg.scene)
        // The tracker adds its own timing and error params before the event is sent.
        tracker.fillEvent(ev)
        ev.report()
    }

    private fun updateLastMessage(msg: Message2) {
        // Checks the cache first and falls back to the database.
        var conv = clientContext.storage.conversationCache.getConversation(msg.conversationId)
        if (conv == null) {
            conv = dbContainer.iMConversationDao.getConversation(msg.conversationId, false)
        }

        // The strict comparison means only a newer index moves the last message. With
        // lastMessageIndex 10, index 11 updates it, while 10 or 9 leave it unchanged.
        if (conv != null && conv.lastMessageIndex < msg.index) {
            dbContainer.iMConversationDao.updateLastMsg(msg)
        }
    }

    private fun updateShowMessage(
        conv: Conversation,
        msg: Message2
    ) {
        val lastShowMessage = conv.lastShowMessage
        // Same strict rule as updateLastMessage, but applied to the in-memory conversation. A
        // message with an equal index does not replace the shown one.
        if (lastShowMessage == null || lastShowMessage.index < msg.index) {
            conv.lastShowMessage = msg
            conv.lastMessageIndex = msg.index
            ConversationUtils.updateConversationTime(conv, clientContext, msg.createdAt, msg)
            conv.updatedTime = msg.createdAt
            clientContext.storage.eventBus.onConversationUpdated(conv, 2)
        }
    }

    /**
     * Called after a reply or a failed request to persist the final message and notify the store.
     */
    private suspend fun updateModifiedMsgInDbAndNotify(
        msg: Message2,
        tracker: SendMsgTracker
    ) {
        // The database write happens on the caller's dispatcher; only the cache and listener
        // updates below move to Main.
        dbContainer.iMMsgDao.updateMessage(msg, false, false)
        withContext(Dispatchers.Main) {
            val conv = clientContext.storage.conversationCache.getConversation(msg.conversationId)
            if (conv != null) {
                // The shown message is replaced only if it is this same message, or if none is
                // shown, so a newer message already displayed is kept.
                if (conv.lastShowMessage != null) {
                    if (conv.lastShowMessage?.uuid == msg.uuid) {
                        conv.lastShowMessage = msg
                        clientContext.storage.eventBus.onConversationUpdated(conv, 2)
                    }
                } else {
                    conv.lastShowMessage = msg
                    clientContext.storage.eventBus.onConversationUpdated(conv, 2)
                }
            }
            tracker.metrics.addTimePoint(TimePoint("SendMsgUseCase: notify message send complete"))
            // The status argument is SUCCESS for both outcomes; the real outcome travels in
            // msgStatus.
            clientContext.storage.messageStore.onSendMessage(StatusCode2.SUCCESS, msg, tracker.metrics)
        }
    }

    private fun saveMessage(msg: Message2) : Boolean {
        var result = false
        try {
            // result is set by the message write alone. If updateLastMessage or saveReferenceInfo
            // throws afterwards, the exception is reported and true is still returned.
            result = dbContainer.iMMsgDao.updateMessage(msg, false, true)
            updateLastMessage(msg)
            saveReferenceInfo(msg)
        } catch (e: Exception) {
            clientContext.storage.reportHandler.reportException("SendMsgUseCase", e)
        }
        return result
    }

    /**
     * 通过发送队列发出请求，根据响应更新消息状态、落库并通知，
     * 会话相关错误时重建会话后重新发送一次。
     */
    @VisibleForTesting
    internal suspend fun sendMessageOverNetwork(
        msg: Message2,
        queue: SendMessageQueue<SendMessageResponseBody>,
        conv: Conversation,
        tracker: SendMsgTracker
    ): Result<Message2> {
        tracker.markBuildStart()
        val request = FetchParams(
            buildRequest(msg, conv),
            requestMode = if (clientContext.options.sendMsgConfig.useRetrofit()) 1 else 0
        )
        val response: SendMessageResponseBody? = try {
            // Requests are keyed by message uuid and run in the client's main scope; the block
            // performs the fetch.
            val queueResult = queue.sendRequest(
                msg.uuid,
                clientContext.executor.mainScope
            ) {
                getResponseFromNetworkRequest(request, msg, tracker)
            }
            tracker.recordQueueInfo(queueResult.queueInfo)
            queueResult.value
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            // Queue failures wrap the real cause. Their queue info is recorded first, and the
            // wrapped exception decides the handling below.
            val cause = if (ex is SendMessageQueue.QueueException) {
                tracker.recordQueueInfo(ex.queueInfo)
                ex.originException
            } else {
                ex
            }
            // A dropped request records no error and no report, but still falls through to a null
            // response and status 3.
            if (cause !is SendMessageQueue.DroppedException) {
                if (cause !is RemoteFetcherException) {
                    tracker.onError(ex)
                    clientContext.storage.reportHandler.reportException("SendMsgUseCase", ex)
                } else {
                    cause.rawResponse?.let {
                        tracker.metrics.logId = it.logId ?: ""
                    }
                    when (cause.errorCode) {
                        StatusCode2.NEED_RECREATE_CONV -> {
                            // The retry runs once per instance, and only when the code is also in
                            // the configured recreate list. Otherwise it is recorded as a plain
                            // error.
                            if (!retryWithRefresh &&
                                ListUtils.contains(cause.errorCode, clientContext.options.recreateConvCodes)
                            ) {
                                // 重建会话后重新发送一次
                                return try {
                                    // The conversation is refreshed, then send runs again: it
                                    // saves the message again, notifies listeners and repeats the
                                    // network send. With retryWithRefresh now true, a second
                                    // recreate error cannot loop.
                                    val refreshedMsg = refreshConversation(conv, msg)
                                    send(refreshedMsg, queue)
                                } catch (e: SendMsgException) {
                                    // A failed refresh returns the refresh error as the result,
                                    // skipping the status update and reporting below.
                                    Result.failure(e)
                                }
                            }
                            tracker.onError(cause)
                        }
                        StatusCode2.INVALID_REQUEST -> {
                            tracker.onError(cause)
                            clientContext.taskQueue.error(
                                "SendMsgUseCase",
                                "send msg failed with invalid request",
                                cause
                            )
                        }
                        else -> tracker.onError(cause)
                    }
                }
            }
            null
        } finally {
            tracker.onRequestFinished(request)
        }

        // Throws if the coroutine was cancelled during the request, so no database write or
        // notification follows.
        coroutineContext.ensureActive()
        // Reloads the stored row to pick up changes made while the request was in flight and
        // copies the in-memory local cache onto it. If the row is missing, the message passed in
        // is used.
        val updatedMsg = dbContainer.iMMsgDao.getMsg(msg.uuid)?.also { dbMsg ->
            msg.allLocalCache?.let { cache ->
                for (i in 0 until cache.size()) {
                    dbMsg.putLocalCache(cache.keyAt(i), cache.valueAt(i))
                }
            }
        } ?: msg
        if (response == null) {
            tracker.markNoResponse()
            updatedMsg.msgStatus = 3
        } else {
            clientContext.taskQueue.info(
                "SendMsgUseCase",
                "responseJob.await() completed with msg uuid: " + updatedMsg.uuid + " " +
                    Thread.currentThread().name
            )
            // A reply without a status counts as CHECK_MSG_NOT_PASS, so it fails.
            val status = response.status ?: SendMessageStatus.CHECK_MSG_NOT_PASS.value
            applyResponse(updatedMsg, response, tracker)
            // Only SEND_SUCCEED and CHECK_MSG_NOT_PASS_BUT_SELF_VISIBLE give status 2; every other
            // status gives 3.
            if (status != SendMessageStatus.SEND_SUCCEED.value &&
                status != SendMessageStatus.CHECK_MSG_NOT_PASS_BUT_SELF_VISIBLE.value
            ) {
                updatedMsg.msgStatus = 3
            } else {
                updatedMsg.msgStatus = 2
            }
            tracker.onResponse(response)
        }
        clientContext.taskQueue.info("SendMsgUseCase", "update DB with msg uuid: " + updatedMsg.uuid)
        updateModifiedMsgInDbAndNotify(updatedMsg, tracker)
        tracker.markDbUpdated()
        val isSuccess = updatedMsg.msgStatus == 2 || updatedMsg.msgStatus == 5
        reportSendResult(isSuccess, updatedMsg, conv.inboxType, tracker)
        return if (isSuccess) {
            Result.success(updatedMsg)
        } else {
            // The failure carries the error fields the tracker collected; a missing checkMsg
            // becomes "" and a missing logId becomes "invalid".
            Result.failure(
                SendMsgException(
                    tracker.errorMessage,
                    tracker.errorCode,
                    tracker.metrics.status,
                    tracker.metrics.checkCode,
                    tracker.metrics.checkMsg ?: "",
                    tracker.metrics.logId ?: "invalid"
                )
            )
        }
    }

    companion object {
        /**
         * Messages are sent one after another, each with a new instance so the refresh flag stays
         * separate; results keep the input order, and one failure does not stop the rest.
         */
        suspend fun retrySendMessages(
            remoteFetcher: RemoteFetcher,
            clientContext: ClientContext,
            messages: List<Message2>,
            sendMessageQueue: SendMessageQueue<SendMessageResponseBody>,
        ): List<Result<Message2>> {
            val results = ArrayList<Result<Message2>>(messages.size)
            for (msg in messages) {
                val sm = SendMsgUseCase(remoteFetcher, clientContext)
                results.add(sm.retrySendMessageFromColdStart(msg, sendMessageQueue))
            }
            return results
        }

        suspend fun send(
            remoteFetcher: RemoteFetcher,
            clientContext: ClientContext,
            msg: Message2,
            sendMessageQueue: SendMessageQueue<SendMessageResponseBody>
        ): Result<Message2> {
            // A new instance per call keeps the one-retry flag scoped to this message.
            val sm = SendMsgUseCase(remoteFetcher, clientContext)
            return sm.send(msg, sendMessageQueue)
        }

        /**
         * Runs send and delivers the outcome to the callback on Main.
         */
        suspend fun sendWithCallback(
            remoteFetcher: RemoteFetcher,
            clientContext: ClientContext,
            msg: Message2,
            callback: ResultCallback<Message2>,
            sendMessageQueue: SendMessageQueue<SendMessageResponseBody>
        ) {
            val sm = SendMsgUseCase(remoteFetcher, clientContext)
            val result = sm.send(msg, sendMessageQueue)
            result.getOrNull()?.let {
                withContext(Dispatchers.Main) {
                    callback.onSuccess(it)
                }
            } ?: run {
                // A failure that is not a SendMsgException is reported to the callback as "unknown
                // error" with code -1.
                val ex = result.exceptionOrNull() as? SendMsgException ?: SendMsgException(
                    "unknown error",
                    -1
                )
                val error = ResponseData.newBuilder()
                    .code(ex.statusCode)
                    .status(ex.status)
                    .statusMsg(ex.message)
                    .checkCode(ex.checkCode)
                    .checkMsg(ex.checkMsg)
                    .logId(ex.logId)
                    .throwable(ex)
                    .build()
                withContext(Dispatchers.Main) {
                    callback.onFailure(error)
                }
                // Logged after the callback has been invoked.
                clientContext.taskQueue.error("SendMsgUseCase", ex)
            }
        }
    }
}
