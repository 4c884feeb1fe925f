/*
 * Gathers an IM client's per-conversation stores and shared services. Message and draft stores are
 * looked up by conversation id. The conversation store, observer registry, user binding, member
 * cache and read service are held as properties.
 */
package im.pigeon.api

import app.conversation5.ConversationStore
import chat.core.DraftStore
import chat3.MessageStore

/**
 * @className im.pigeon.api.PigeonIMComponents
 */
interface PigeonIMComponents {
    fun getConversationInfo(conversationId: String): MessageStore
    fun getConversationSettings(conversationId: String): DraftStore
    val conversationService: ConversationStore
    val observerRegistry: PigeonObserverRegistry
    val userConversationService: UserConversationService
    val conversationMemberCache: ConversationMemberCache
    val conversationReadService: ConversationReadService
}
