/*
 * Marks a received message as recalled in local storage, then pushes the change to the
 * conversation and message listeners. updateRecalledMessageInDb rewrites the message with recall
 * extras, RECALLED status and emptied content and mentions, then persists it. It also removes
 * stored mention and attachment rows and marks referencing messages as recalled.
 * recallReceivedMessage then removes the mention from the conversation, dispatches that
 * conversation and updates the message store on the main thread. Cancellation is checked before
 * the DB write and before the UI updates.
 */
package recall

import app.conversation.refmsg.UpdateReferencedMsgUseCase
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.proto.MessageStatus
import im.client.ClientContext
import im.remote.RemoteFetcher
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okio.ByteString

class RecallMsgUseCase(
    private val clientContext: ClientContext, 
    private val remoteFetcher: RemoteFetcher
) {

    /**
     * Both methods take their DAOs from this one object.
     */
    private val repository = clientContext.storage.statsCollector.coreServices

    suspend fun recallReceivedMessage(
        msgToRecall: Message2,
        recallUid: String
    ): ApiResult {
        // The Boolean is false if the message update or the mention deletion failed, yet the steps
        // below still publish the changed message.
        val (msgAfterRecall, updatedInDb) = updateRecalledMessageInDb(msgToRecall, recallUid)
        // Throws if the coroutine was cancelled, so no UI update follows, but the DB changes
        // already made stay.
        coroutineContext.ensureActive()
        val conversationDao = repository.transport
        val conversation: Conversation? = conversationDao.getConversation(msgAfterRecall.conversationId, false)
        conversation?.removeMentionMessage(msgAfterRecall.uuid)

        // Update the conversation in place when configured, otherwise on the main thread
        if (clientContext.options.recoverConfig.shouldMoveOnUpdateConversationToNonMainThread) {
            if (conversation != null) {
                clientContext.storage.eventBus.dispatchConversation(conversation, 2)
            }
        } else {
            withContext(Dispatchers.Main) {
                if (conversation != null) {
                    clientContext.storage.eventBus.dispatchConversation(conversation, 2)
                }
            }
        }

        // The message store update always runs on the main thread, whatever the config flag above
        // says.
        withContext(Dispatchers.Main) {
            clientContext.taskQueue.info("RecallMsgFeature", "clientContext..onUpdateConversation")
            clientContext.storage.messageStore.updateMessage(msgAfterRecall)
        }

        // The result reflects only the DB step: for example, updateMessage returning true but
        // deleteByUuid returning false gives Error, even though listeners already received the
        // recalled message.
        return if (updatedInDb) {
            ApiResult.Success()
        } else {
            ApiResult.Error(ErrorCode.CLIENT_ERROR, "Recall message failed")
        }
    }

    private suspend fun updateRecalledMessageInDb(msgAfterRecall: Message2, recallUid: String): Pair<Message2, Boolean> {
        // An already recalled message returns success without touching the DB, mentions,
        // attachments or referencing messages.
        if (msgAfterRecall.getMessageStatus() == MessageStatus.RECALLED) {
            clientContext.taskQueue.info("RecallMsgFeature", "recalled message already updated in DB")
            return Pair(msgAfterRecall, true)
        }

        clientContext.taskQueue.info("RecallMsgFeature", "updateRecalledMessageInDb")
        val uuid = msgAfterRecall.uuid
        msgAfterRecall.addExt("s:is_recalled", "1")
        msgAfterRecall.addExt("s:recall_uid", recallUid)
        msgAfterRecall.setMessageStatus(MessageStatus.RECALLED)
        msgAfterRecall.setContentPB(ByteString.EMPTY)
        msgAfterRecall.setContent("")
        msgAfterRecall.setTableFlag(0L)
        val mentionIds = msgAfterRecall.mentionIds
        // Stays true when there are no mentions, so only a failed mention-row deletion can turn it
        // false.
        var deleteMentioned = true
        if (mentionIds != null && !mentionIds.isEmpty()) {
            msgAfterRecall.clearLocalExt("a:mentioned")
            msgAfterRecall.clearAllMentionIds()
            deleteMentioned = repository.networkMonitor.deleteByUuid(uuid)
            clientContext.taskQueue.info("RecallMsgFeature", "deleteMentioned: ${deleteMentioned}")
        }
        coroutineContext.ensureActive()
        val updatedInDb = repository.heartbeatMode.updateMessage(msgAfterRecall)
        // Attachment rows are deleted only after the message row is updated, so a failed update
        // leaves them in place.
        if (updatedInDb) {
            val attachments = msgAfterRecall.getAttachments()
            if (attachments != null && !attachments.isEmpty()) {
                clientContext.taskQueue.info("RecallMsgFeature", "deleteAttachments")
                repository.requestTracker.deleteByMessageUuid(uuid)
            }
        }
        clientContext.taskQueue.info("RecallMsgFeature", "recalled message updated in DB is successful ${updatedInDb}")

        // coroutineScope returns only after any child work started in this block completes. It
        // runs even when the DB update failed.
        coroutineScope {
            clientContext.taskQueue.info("RecallMsgFeature", "updateRefMsgListStatus")
            UpdateReferencedMsgUseCase.updateRefMsgListStatus(clientContext, "ref_" + msgAfterRecall.getMsgId(), MessageStatus.RECALLED)
        }
        return Pair(msgAfterRecall, updatedInDb && deleteMentioned)
    }
}
