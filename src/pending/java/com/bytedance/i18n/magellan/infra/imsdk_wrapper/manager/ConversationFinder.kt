/*
 * Maps a raw Pigeon conversation to a wrapped Conversation by searching the manager's current list
 * for the entry whose rawConversation equals it.
 */
package com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager

import com.bytedance.i18n.magellan.infra.imsdk_wrapper.model.Conversation
import com.bytedance.i18n.magellan.infra.imsdk_wrapper.model.ConversationFactory
import com.bytedance.tts.pigeon.model.conversation.PigeonConversation

internal class ConversationFinder(private val manager: ConversationListManager) : Function1<PigeonConversation, Conversation> {

    override fun invoke(conversation: PigeonConversation): Conversation {
        // When nothing matches, firstOrNull yields null and ConversationFactory.wrap receives null
        // alongside the raw conversation.
        return manager.innerConversationList.currentList().firstOrNull { i ->
            i.rawConversation == conversation
        }.let { c ->
            ConversationFactory.wrap(c, conversation)
        }
    }

}
