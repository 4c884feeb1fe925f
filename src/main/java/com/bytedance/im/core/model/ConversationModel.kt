package com.bytedance.im.core.model

import im.client.ClientContext

/**
 * The IM core's model of one conversation, which the chat kit's draft store (conversation3.DraftImpl)
 * saves drafts through: the draft and its time go to the conversation table and to the conversation
 * the client's store holds, which is handed on to the store's listeners.
 */
class ConversationModel(private val client: ClientContext, private val conversationId: String) {

    fun o(draft: String) {
        val draftTime = System.currentTimeMillis()
        client.storage.statsCollector.coreServices.transport.updateDraft(conversationId, draft, draftTime)
        val conversation = client.storage.conversationCache.getConversation(conversationId) ?: return
        conversation.draftContent = draft
        conversation.draftTime = draftTime
        client.storage.eventBus.dispatchConversation(conversation, 0)
    }
}
