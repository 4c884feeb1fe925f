/*
 * Queues a conversation's message body for a later fetch when a setting version from a command or
 * a status message passes the version check against the stored setting. Both entry points feed one
 * private check. update reads the id, version and inbox type from the command payload.
 * handleStatusMessage decodes the id from the status entity and takes the version from the status
 * message itself. Every path returns Success, including skips, except an empty id or a thrown
 * exception.
 */
package app.im.command

import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.ConversationSetting
import com.bytedance.im.core.model.ErrorCode
import app.conversation4.StatusMessage
import app.conversation4.UpdateConversationSettingEntity
import im.client.ClientContext
import com.bytedance.im.core.proto.MessageBody

/**
 * Queues a conversation for refetch when an incoming setting version is newer than the cached one.
 */
class ConvInfoUpdater(private val clientContext: ClientContext) : CommandUpdater,
    MessageUpdater {
    private fun updateConvSetting(
        conversationId: String,
        version: Long,
        inboxType: Int,
        messageBody: MessageBody
    ): ApiResult {
        clientContext.taskQueue.info(tag = "ConvInfoUpdater", msg = "updateConvSetting $conversationId $version")
        // An empty id is rejected with INVALID_PARAMETER before any storage lookup.
        if (conversationId.isEmpty()) {
            return ApiResult.Error(ErrorCode.INVALID_PARAMETER, "conversationId is empty")
        }
        // A null result means no stored setting, so only the version-0 rule can skip.
        val cache: ConversationSetting? = clientContext.storage.statsCollector.coreServices.storage.getConversationSetting(conversationId)
        // Version 0 is always skipped. With no cached setting, any nonzero version is queued; with
        // a cache, only one above the cached version is. For example, cache 7 skips 7 and queues
        // 8.
        if (version == 0L || (cache != null && cache.version >= version)) {
            clientContext.taskQueue.info(
                tag = "ConvInfoUpdater",
                msg = "local version is newer or version is 0, skip. local version: ${cache?.version}, remote version: $version"
            )
            // A skip still returns Success, so the caller's result carries no error for an
            // unchanged setting.
            return ApiResult.Success()
        }
        clientContext.taskQueue.info(
            tag = "ConvInfoUpdater",
            msg = "addWaitConversation. local version: ${cache?.version}, remote version: $version"
        )
        // Settings are not written here; the queued entry drives a later fetch.
        clientContext.storage.cacheManager.addWaitConversation(inboxType, messageBody)
        return ApiResult.Success()
    }

    override fun update(
        messageBody: MessageBody,
        cmdMsg: CommandPayload
    ): ApiResult {
        clientContext.taskQueue.info(tag = "ConvInfoUpdater", msg = "update conversation info")
        // The command's conversationVersion field is the version compared here.
        return updateConvSetting(
            conversationId = cmdMsg.conversationId,
            version = cmdMsg.conversationVersion,
            inboxType = cmdMsg.inboxType,
            messageBody = messageBody
        )
    }

    override fun handleStatusMessage(
        messageBody: MessageBody,
        statusMessage: StatusMessage,
        inboxType: Int
    ): ApiResult {
        clientContext.taskQueue.info(tag = "ConvInfoUpdater", msg = "update conversation info from StatusMessage")
        return try {
            val entity = UpdateConversationSettingEntity.ADAPTER.decode(statusMessage.entity)
            // A missing conversation_id becomes an empty string, which the shared check then
            // rejects with INVALID_PARAMETER.
            updateConvSetting(
                conversationId = entity.conversation_id ?: "",
                version = statusMessage.version,
                inboxType = inboxType,
                messageBody = messageBody
            )
        } catch (e: Exception) {
            // Any exception, whether from decoding or from inside updateConvSetting, ends as
            // CLIENT_ERROR carrying the exception message.
            clientContext.taskQueue.error(tag = "ConvInfoUpdater", msg = "decode updateConvSetting StatusMessage", tr = e)
            ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
    }
}
