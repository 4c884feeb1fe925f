/*
 * Declares the contract for per-conversation metadata: fetching it, setting a tag or star, and
 * removing it. Current values are kept in metaFlow, keyed by conversation id, and changes are
 * announced through updateEvents.
 */
package pigeon.service

import app.eventflow.EventFlow
import im.cs.data.ConversationMetaInfo
import im.cs.data.ConversationTag
import im.message.ActionResult
import im.message.Result
import kotlinx.coroutines.flow.StateFlow

interface ConversationMetaService {
    /**
     * Each event pairs a conversation id with a Boolean flag; the interface leaves the flag's
     * meaning to implementations.
     */
    val updateEvents: EventFlow<Pair<ConversationId, Boolean>>

    val metaFlow: StateFlow<Map<ConversationId, ConversationMetaInfo>>

    @Throws
    suspend fun fetchConversationMeta(
        isCurrentConversation: Boolean, conversationId: String, skipMemoryCache: Boolean
    ): Result<ConversationMetaInfo>

    suspend fun setConversationTag(
        logicConversationId: ConversationId,
        conversationId: ConversationId,
        conversationTag: ConversationTag,
    ): ActionResult

    @Throws
    suspend fun setConversationStar(
        isCurrentConversation: Boolean,
        conversationId: String,
        isStar: Boolean
    ): ActionResult

    @Throws
    suspend fun removeMeta(conversationId: String)
}
