/*
 * Dispatches status messages: the body's content_pb is decoded as a StatusMessage, createHandler
 * picks a MessageUpdater by its type, and that updater's handleStatusMessage does the work. handle
 * returns the updater's ApiResult tagged with the status type, while handleSafely folds the same
 * flow into an UpdateOutcome paired with a short reason string. Types with no built-in updater go
 * to BusinessCommandHandler only when the host config lists them; otherwise both entry points
 * report the type as unhandled. isStatusMessage tests whether a body carries a status message at
 * all.
 */
package app.im.command

import im.client.ClientContext
import com.bytedance.im.core.internal.utils.CursorChainType
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.proto.MessageType
import com.bytedance.im.core.proto.status_message.StatusMessageType
import java.io.IOException
import com.bytedance.im.core.proto.MessageBody
import app.conversation4.StatusMessage

/**
 * 处理special msg
 *
 * @return ApiResult
 */
internal fun MessageBody.handle(clientContext: ClientContext, inboxType: Int, msgSource: Int, logId: String, chainType: CursorChainType, cursor: Long): ApiResult {
    // Decoding sits inside the try, so a malformed content_pb ends as a logged CLIENT_ERROR result
    // instead of propagating.
    return try {
        val statusMessage = StatusMessage.ADAPTER.decode(content_pb)
        val handler = createHandler(clientContext, statusMessage, logId, msgSource, inboxType, chainType, cursor)
        if (handler != null) {
            // Each variant is copied with subMessageType set to the status type; for example, a
            // Pending from BusinessCommandHandler comes back still Pending but tagged with that
            // type.
            when (val result = handler.handleStatusMessage(this, statusMessage, inboxType)) {
                is ApiResult.Error -> result.copy(subMessageType = statusMessage.type)
                is ApiResult.Success -> result.copy(subMessageType = statusMessage.type)
                is ApiResult.Pending -> result.copy(subMessageType = statusMessage.type)
            }
        } else {
            // Reached when the type has no built-in updater and is not among the host's registered
            // business command types.
            ApiResult.Error(ErrorCode.NOT_REGISTERED, "status msg type is ${statusMessage.type}) handler not found")
        }
    } catch (e: Exception) {
        clientContext.taskQueue.error("handleStatusMsg", "handle status msg error $message_type", e)
        ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
    }
}

/**
 * Same decode and dispatch as handle, but the result is an UpdateOutcome with a reason text, and
 * I/O failures are kept apart from other exceptions.
 */
internal fun MessageBody.handleSafely(
        clientContext: ClientContext,
        inboxType: Int,
        msgSource: Int,
        logId: String,
        chainType: CursorChainType,
        cursor: Long
): Pair<UpdateOutcome, String> {
    return try {
        val statusMessage = StatusMessage.ADAPTER.decode(content_pb)
        val handler = createHandler(clientContext, statusMessage, logId, msgSource, inboxType, chainType, cursor)
        if (handler != null) {
            when (val result = handler.handleStatusMessage(this, statusMessage, inboxType)) {
                is ApiResult.Error -> {
                    // Only ENTITY_MISSING becomes a distinct outcome; every other error code maps
                    // to HANDLED with "ok".
                    if (result.errorType == ErrorCode.ENTITY_MISSING) {
                        UpdateOutcome.MISSING_ENTITY to "missing entity, status msg type " + statusMessage.type
                    } else {
                        // 对于其它错误，认为成功
                        UpdateOutcome.HANDLED to "ok"
                    }
                }
                else -> {
                    // Success and Pending both count as handled, so a business command still
                    // waiting on the host is reported as done here.
                    UpdateOutcome.HANDLED to "ok"
                }
            }
        } else {
            UpdateOutcome.NOT_SUPPORTED to ("status msg type is " + statusMessage.type)
        }
    } catch (ie: IOException) {
        // This clause must stay ahead of the general Exception clause, which would otherwise catch
        // IOException first and report UNKNOWN_ERROR.
        clientContext.taskQueue.error("handleStatusMsg", "handle status msg error $message_type", ie)
        UpdateOutcome.IO_ERROR to ("error msg: " + ie.toString())
    } catch (e: Exception) {
        clientContext.taskQueue.error("handleStatusMsg", "handle status msg error $message_type", e)
        UpdateOutcome.UNKNOWN_ERROR to ("error msg: " + e.toString())
    }
}

/**
 * Builds a fresh updater per message; several take logId, and the mode-change, refresh and recall
 * updaters also receive source, chain type and cursor, with some also getting the status type
 * itself.
 */
private fun createHandler(clientContext: ClientContext, statusMessage: StatusMessage, logId: String, msgSource: Int, inboxType: Int, chainType: CursorChainType, cursor: Long): MessageUpdater? {
    return when (statusMessage.type) {
        StatusMessageType.MarkConversationRead.getValue() -> {
            MarkConvReadUpdater(clientContext, logId)
        }
        StatusMessageType.DeleteMessage.getValue() -> {
            DeleteMessageUpdater(clientContext, logId)
        }
        StatusMessageType.DeleteConversation.getValue() -> {
            DeleteConvUpdater(clientContext, logId)
        }
        StatusMessageType.UpdateConversationSetting.getValue() -> {
            ConvInfoUpdater(clientContext)
        }
        StatusMessageType.UpdateConversationCoreInfo.getValue() -> {
            ConvCoreInfoUpdater(clientContext)
        }
        StatusMessageType.UpdateConversationParticipant.getValue() -> {
            GroupMemberUpdater(clientContext)
        }
        StatusMessageType.UpdateMessageExt.getValue() -> {
            MessageExtUpdater(clientContext)
        }
        StatusMessageType.DissolveConversation.getValue() -> {
            DisbandConversationUpdater(clientContext)
        }
        StatusMessageType.ModeChange.getValue() -> {
            ConvModeUpdater(clientContext, msgSource, logId, chainType, statusMessage.type, cursor)
        }
        StatusMessageType.MultiPushModeChange.getValue() -> {
            MultiPushModeChangeUpdater(clientContext, logId, msgSource, chainType, statusMessage.type, cursor)
        }
        // Both refresh variants share one updater, which is also given statusMessage.type.
        StatusMessageType.RefreshMessage.getValue(), StatusMessageType.ReFetchMessage.getValue() -> {
            RefreshMessageUpdater(clientContext, msgSource, logId, inboxType, chainType, statusMessage.type, cursor)
        }
        StatusMessageType.HideViolativeMessage.getValue() -> {
            HideViolativeMessageUpdater(clientContext)
        }
        StatusMessageType.RecallMessage.getValue() -> {
            RecallMessageUpdater(clientContext, msgSource, logId, inboxType, chainType, cursor)
        }
        StatusMessageType.UpdateMessageProperty.getValue() -> {
            MessagePropertyUpdater(clientContext)
        }
        StatusMessageType.RefreshAllMessage.getValue() -> {
            ResetAllDataUpdater(clientContext)
        }
        StatusMessageType.FirstMessage.getValue() -> {
            MarkConvNoMoreUpdater(clientContext)
        }
        else -> {
            // The registered business types are read from config on every call; a type missing
            // from that list yields null, which the callers turn into NOT_REGISTERED or
            // NOT_SUPPORTED.
            if (clientContext.config.getBusinessCommandTypes().contains(statusMessage.type)) {
                BusinessCommandHandler(clientContext, msgSource, logId, inboxType, chainType, cursor)
            } else {
                null
            }
        }
    }
}

/**
 * Is status message
 *
 * @return Boolean
 */
fun MessageBody?.isStatusMessage(): Boolean {
    // A null receiver makes the left side null, which never equals the status type value, so a
    // null body returns false.
    return this?.message_type == MessageType.MESSAGE_TYPE_STATUS.getValue()
}
