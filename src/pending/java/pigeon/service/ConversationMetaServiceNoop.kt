/*
 * Keeps a metadata map that stays empty and an event stream that is never emitted to here. Every
 * call succeeds without doing any work: fetching yields a default ConversationMetaInfo, tagging
 * and starring report success, and removal does nothing.
 */
package pigeon.service

import event.EventFlow
import im.cs.data.ConversationMetaInfo
import im.cs.data.ConversationTag
import im.message.ActionResult
import im.message.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ConversationMetaServiceNoop : ConversationMetaService {
    override val updateEvents: EventFlow<Pair<ConversationId, Boolean>> = EventFlow()

    private val metaFlowState = MutableStateFlow<Map<ConversationId, ConversationMetaInfo>>(
        mapOf()
    )
    override val metaFlow: StateFlow<Map<ConversationId, ConversationMetaInfo>>
        get() = metaFlowState

    override suspend fun fetchConversationMeta(
        isCurrentConversation: Boolean, conversationId: String, skipMemoryCache: Boolean
    ): Result<ConversationMetaInfo> {
        // The returned info is newly constructed and is never stored in metaFlowState, so metaFlow
        // stays empty after a fetch.
        return Result.Success(ConversationMetaInfo())
    }

    override suspend fun setConversationTag(
        logicConversationId: ConversationId,
        conversationId: ConversationId,
        conversationTag: ConversationTag
    ): ActionResult {
        return ActionResult.success()
    }

    override suspend fun setConversationStar(
        isCurrentConversation: Boolean,
        conversationId: String,
        isStar: Boolean
    ): ActionResult {
        // The star flag is ignored, and nothing is sent on updateEvents.
        return ActionResult.success()
    }

    override suspend fun removeMeta(conversationId: String) {
    }
}
