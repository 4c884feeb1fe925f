package com.bytedance.im.core.model

import com.bytedance.im.core.stranger.MessageRequestConversationModelAbility

/**
 * A list of message request conversations that the message request manager keeps up to date: it
 * answers for the conversations it holds and takes their changes and deletions.
 */
interface MessageRequestConversationModel : MessageRequestConversationModelAbility {
    fun getConversation(convId: String): Conversation?

    fun onUpdateConversation(conversation: Conversation)

    fun onBatchDeleteConversations(conversationIds: List<String>)
}
