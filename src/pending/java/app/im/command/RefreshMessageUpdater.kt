/*
 * Refresh commands for a single stored message arrive either as a raw command body carrying JSON
 * content or as a status message carrying an encoded entity. Both paths extract a server message
 * id and call refreshMessage. That method loads the message and its conversation (cache first,
 * then database), marks the message as refreshing on the event bus and starts a RefreshHandler,
 * then returns Pending. The handler's callback publishes the outcome on the event bus and updates
 * the cached conversation. When the status-report switch is on, the callback also sends a result
 * tagged with the constructor's metadata and the elapsed time. Exceptions while extracting the id
 * or starting the refresh become CLIENT_ERROR results.
 */
package app.im.command

import app.conversation4.StatusEntity
import app.conversation4.StatusMessage
import com.bytedance.im.core.proto.MessageBody
import app.message2.MessageResultHandler
import callback.Callback2
import com.bytedance.im.core.internal.link.handler.RefreshHandler
import com.bytedance.im.core.internal.utils.CursorChainType
import com.bytedance.im.core.internal.utils.hasMissingMedia
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.ErrorInfo
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.StatusMessageResultMetaData
import im.client.ClientContext
import org.json.JSONObject

/**
 * The constructor values other than the context are read only for the handler's message source and
 * the status-report metadata.
 */
class RefreshMessageUpdater(
    private val clientContext: ClientContext,
    private val messageSource: Int,
    private val logId: String,
    private val inboxType: Int,
    private val chainType: CursorChainType,
    private val subMessageType: Int,
    private val cursor: Long,
) : MessageUpdater, CommandProcessor {

    /**
     * Both lookup failures return before anything touches the event bus: a missing message gives
     * CLIENT_ERROR and a conversation missing from both cache and database gives ENTITY_MISSING.
     */
    private fun refreshMessage(serverMessageId: Long, messageBody: MessageBody): ApiResult {
        // Captured before the lookups, so the reported duration covers lookup, refresh and
        // everything up to the callback.
        val startTime = System.currentTimeMillis()
        val storage = clientContext.storage.statsCollector.dbManager.current()
        // The id is 0 when it was absent from the JSON or the entity, and a lookup with 0 is made
        // like any other.
        val message = storage.messageDao().findMessageById(serverMessageId)
        if (message == null) {
            clientContext.taskQueue.info("RefreshMessageUpdaterhandleMsgRefresh", "Cannot refresh a message from a message that doesn't exist")
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, "Message not found")
        }
        val conversationId = message.conversationId
        var conversation: Conversation? = clientContext.storage.conversationCache().getConversation(conversationId)
        if (conversation == null) {
            // not in memory, fall back to the database
            conversation = storage.conversationDao().getConversation(conversationId)
            if (conversation == null) {
                clientContext.taskQueue.info("RefreshMessageUpdaterhandleMsgRefresh", "Cannot refresh a message from a conversation that doesn't exist")
                return ApiResult.Error(ErrorCode.ENTITY_MISSING, "Conversation not found")
            }
        }
        // Tracking uses the local msgId, while markRefreshing below uses the server id.
        clientContext.storage.eventBus.track(message.msgId)
        // A body without the media task id key gives an empty task id.
        val taskId = messageBody.ext["a:media_task_id"] ?: ""
        clientContext.storage.eventBus.markRefreshing(
            serverMessageId,
            messageBody.message_type.toInt(),
            messageBody.ext,
            "refresh_cmd"
        )
        // The handler is given a one-element list holding the loaded message; the handler object
        // itself is not kept.
        RefreshHandler(
            clientContext,
            conversation,
            taskId,
            messageSource,
            object : Callback2<List<Message2>> {
                // Only the first refreshed message is used. A null or empty list reports id 0,
                // type 0 and missing media false.
                override fun onSuccess(value: List<Message2>?) {
                    clientContext.taskQueue.info("RefreshMessageUpdaterhandleMsgRefresh", "Msg successfully refreshed")
                    clientContext.storage.eventBus.notifyRefreshResult(
                        value?.firstOrNull()?.msgId ?: 0L,
                        value?.firstOrNull()?.msgType ?: 0,
                        messageBody.ext,
                        true,
                        value?.firstOrNull() != null && hasMissingMedia(value.first()),
                        "refresh_cmd"
                    )
                    // The conversation is read again from the cache at callback time, and
                    // lastShowMessage is replaced only when its id matches the refreshed message;
                    // other conversations are left as they are.
                    value?.firstOrNull()?.let { newMessage ->
                        clientContext.storage.conversationCache().getConversation(conversationId)?.let { conversation ->
                            if (conversation.lastShowMessage?.msgId == newMessage.msgId) {
                                conversation.lastShowMessage = newMessage
                            }
                        }
                    }
                    // The duration is the callback time minus startTime; for example, start 1000
                    // and callback at 1350 report 350.
                    if (clientContext.options.switches.statusReportSwitch().isEnabled) {
                        MessageResultHandler(clientContext).handleResult(
                            messageBody,
                            ApiResult.Success(),
                            StatusMessageResultMetaData(
                                System.currentTimeMillis() - startTime,
                                messageSource,
                                logId,
                                subMessageType,
                                inboxType,
                                chainType.value,
                                cursor
                            )
                        )
                    }
                }

                override fun onError(error: ErrorInfo?) {
                    clientContext.taskQueue.error("RefreshMessageUpdaterhandleMsgRefresh", error?.throwable)
                    // Failure is reported with the original message's id and type, success false
                    // and the missing-media flag true.
                    clientContext.storage.eventBus.notifyRefreshResult(
                        message.msgId,
                        message.msgType,
                        messageBody.ext,
                        false,
                        true,
                        "refresh_cmd"
                    )
                    if (clientContext.options.switches.statusReportSwitch().isEnabled) {
                        // Every failure maps to UNDEFINED; the message and code are null when the
                        // callback received no error info.
                        MessageResultHandler(clientContext).handleResult(
                            messageBody,
                            ApiResult.Error(
                                ErrorCode.UNDEFINED,
                                error?.throwable?.message,
                                error?.code
                            ),
                            StatusMessageResultMetaData(
                                System.currentTimeMillis() - startTime,
                                messageSource,
                                logId,
                                subMessageType,
                                inboxType,
                                chainType.value,
                                cursor
                            )
                        )
                    }
                }
            }
        ).also { handler ->
            handler.handle(listOf(message))
        }
        // Pending is returned right after handle is called; the final outcome reaches only the
        // event bus and the status report, never the caller.
        return ApiResult.Pending()
    }

    override fun process(messageBody: MessageBody): ApiResult {
        clientContext.taskQueue.info("RefreshMessageUpdater", "refresh message")
        try {
            // Content that is not a JSON object throws and lands in the catch; a missing or
            // non-numeric server_message_id yields 0 from optLong.
            val json = JSONObject(messageBody.content)
            val serverMessageId = json.optLong("server_message_id")
            return refreshMessage(serverMessageId, messageBody)
        } catch (e: Exception) {
            clientContext.taskQueue.error("RefreshMessageUpdaterhandleMsgRefresh", e)
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
    }

    override fun handleStatusMessage(
        messageBody: MessageBody,
        statusMessage: StatusMessage,
        inboxType: Int
    ): ApiResult {
        clientContext.taskQueue.info("RefreshMessageUpdater", "refresh message from StatusMessage")
        try {
            // A decode failure is caught below, and a null server_message_id is passed on as 0.
            val entity = StatusEntity.ADAPTER.decode(statusMessage.entity)
            val serverMessageId = entity.server_message_id
            return refreshMessage(serverMessageId ?: 0L, messageBody)
        } catch (e: Exception) {
            clientContext.taskQueue.error("RefreshMessageUpdater", "decode refreshMessage StatusMessage", e)
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
    }
}
