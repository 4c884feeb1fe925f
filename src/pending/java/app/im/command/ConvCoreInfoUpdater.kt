/*
 * Applies conversation core info changes by comparing an incoming version with the locally stored
 * one. When the incoming version is newer, it queues the raw message body as a waiting
 * conversation in the cache manager. Changes arrive from two sources: a command payload, which
 * supplies groupVersion, and a status message, whose entity supplies the conversation id and whose
 * own version is used. Both routes funnel into updateConvCoreInfo.
 */
package app.im.command

import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.ConversationCoreInfo
import com.bytedance.im.core.model.ErrorCode
import app.conversation4.StatusMessage
import app.conversation4.UpdateConversationCoreInfoEntity
import im.client.ClientContext
import com.bytedance.im.core.proto.MessageBody

class ConvCoreInfoUpdater(private val clientContext: ClientContext) : CommandUpdater,
    MessageUpdater {
    private fun updateConvCoreInfo(
        conversationId: String,
        version: Long,
        inboxType: Int,
        messageBody: MessageBody
    ): ApiResult {
        // An empty id is rejected before any lookup; the status path reaches this check when the
        // entity lacks conversation_id.
        if (conversationId.isEmpty()) {
            clientContext.taskQueue.warn(
                tag = "ConvCoreInfoUpdater",
                msg = "updateConvCoreInfo with empty conversationId"
            )
            return ApiResult.Error(ErrorCode.INVALID_PARAMETER, "conversationId is empty")
        }

        val storedConvCoreInfo: ConversationCoreInfo? =
            clientContext.storage.statsCollector.coreServices.eventQueue.getCoreInfo(conversationId)
        // No stored core info counts as version 0, so any positive incoming version is treated as
        // newer.
        val currentVersion: Long = (storedConvCoreInfo?.version ?: 0L)
        // Only a strictly greater version is queued: stored 5 with incoming 5 is skipped, and
        // incoming 6 is queued.
        if (version > currentVersion) {
            clientContext.taskQueue.info(
                tag = "ConvCoreInfoUpdater",
                msg = "updateConvCoreInfo, convId: $conversationId, new version: $version, local version: $currentVersion"
            )
            clientContext.storage.cacheManager.addWaitConversation(inboxType, messageBody)
        } else {
            clientContext.taskQueue.info(
                tag = "ConvCoreInfoUpdater",
                msg = "updateConvCoreInfo skipped, convId: $conversationId, new version: $version, local version: $currentVersion"
            )
        }

        // Success is returned whether the message was queued or skipped as stale.
        return ApiResult.Success()
    }

    override fun update(
        messageBody: MessageBody,
        cmdMsg: CommandPayload
    ): ApiResult {
        clientContext.taskQueue.info(tag = "ConvCoreInfoUpdater", msg = "update conversation core info")
        return updateConvCoreInfo(
            conversationId = cmdMsg.conversationId,
            version = cmdMsg.groupVersion,
            inboxType = cmdMsg.inboxType,
            messageBody = messageBody
        )
    }

    override fun handleStatusMessage(
        messageBody: MessageBody,
        statusMessage: StatusMessage,
        inboxType: Int
    ): ApiResult {
        clientContext.taskQueue.info(tag = "ConvCoreInfoUpdater", msg = "update conversation core info from StatusMessage")
        // Decoding errors are caught and returned as CLIENT_ERROR instead of propagating.
        return try {
            val entity = UpdateConversationCoreInfoEntity.ADAPTER.decode(statusMessage.entity)
            updateConvCoreInfo(
                conversationId = entity.conversation_id ?: "",
                version = statusMessage.version,
                inboxType = inboxType,
                messageBody = messageBody
            )
        } catch (e: Exception) {
            clientContext.taskQueue.error(tag = "ConvCoreInfoUpdater", msg = "decode updateConvCoreInfo StatusMessage", tr = e)
            ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
    }
}
