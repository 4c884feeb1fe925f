package messagerequest

import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.proto.MessageBody

/**
 * The message request (stranger conversation) component (ImContext.callbackRegistry;
 * DefaultMessageRequestManager): the stranger conversations held in memory, kept up to date as
 * conversations change, move out of the requests or are deleted. A mode change message from the
 * server (isModeChangeMessage) moves its conversation out of the requests (handleStrangerTransfer).
 */
interface MessageRequestManager {
    fun getConversation(convId: String?): Conversation?

    fun onUpdateConversation(entity: Conversation)

    fun isMessageRequest(conv: Conversation): Boolean

    fun updateMemoryConversation(conversation: Conversation)

    fun refreshLocalStranger()

    fun onBatchDeleteConversations(conversationIds: List<String>)

    fun transferConversation(notifyType: Int, conversation: Conversation)

    fun isModeChangeMessage(body: MessageBody?): Boolean

    fun handleStrangerTransfer(msgSource: Int, body: MessageBody)

    fun refreshWhenColdStart(reason: Int)

    fun reset(broadcastChanged: Boolean)
}
