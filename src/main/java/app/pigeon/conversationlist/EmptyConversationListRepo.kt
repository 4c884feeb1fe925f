package app.pigeon.conversationlist

import chat2.UIConversation
import im.message.ActionResult
import im.message.MessageKind
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Implementation of [ConversationListRepo] that provides empty state
 *
 * All operations are no-ops.
 */
class EmptyConversationListRepo : ConversationListRepo {

    // Cached empty conversations flow
    private val listFlow: Flow<List<UIConversation>>

    // Cached zero count flow
    private val countFlow: Flow<Int>

    /**
     * StateFlows give each collector the current value at once, an empty list and 0. Both are kept
     * private and exposed as Flow, so nothing here ever changes them.
     */
    init {
        // Create default flows with empty state
        val listFlow = MutableStateFlow(emptyList<UIConversation>())
        this.listFlow = listFlow
        // The count is fixed at 0 to match the always-empty list.
        this.countFlow = MutableStateFlow(0)
    }

    /**
     * Returns empty conversations flow
     */
    override fun getConversations(): Flow<List<UIConversation>> = listFlow

    /**
     * Returns zero count
     */
    override fun getCount(): Flow<Int> = countFlow

    /**
     * Load more - no-op, always succeeds
     */
    override suspend fun loadMore(): ActionResult {
        // do nothing, always success
        return ActionResult.success()
    }

    /**
     * Refresh - no-op, returns ImageKind
     */
    override suspend fun refresh(): MessageKind.ImageKind {
        // do nothing
        return MessageKind.ImageKind
    }

    /**
     * Set star - no-op, always succeeds
     */
    override suspend fun setConversationStar(
        conversationId: String,
        isStar: Boolean,
    ): ActionResult {
        // do nothing, always success
        return ActionResult.success()
    }

    /**
     * Close conversation - no-op, always fails
     */
    override suspend fun closeConversation(conversationId: String): ActionResult {
        // do nothing, always failure
        return ActionResult.failure()
    }
}
