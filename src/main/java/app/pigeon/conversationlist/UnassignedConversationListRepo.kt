package app.pigeon.conversationlist

import chat2.UIConversation
import com.bytedance.tts.pigeon.container.findComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.ShopQueueInfoComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.UnassignedGroupListManagerComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.UnassignedListComponentApi
import im.message.ActionResult
import im.message.MessageKind
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import spark.pigeon.PigeonRuntime
import pigeon.state.WorkingInfo

/**
 * Implementation of [ConversationListRepo] for unassigned conversations
 *
 * This implementation fetches unassigned conversations from a different component
 * and shows queue position information.
 */
class UnassignedConversationListRepo : ConversationListRepo {
    // Cached conversations flow
    private val conversationList: Flow<List<UIConversation>> by lazy {
        // This is resolved on first access. If the component is absent, the list is an empty flow
        // that completes without emitting.
        PigeonRuntime.gecPigeon.findComponentApi(UnassignedListComponentApi::class)?.unassignedListFlow()
            ?: emptyFlow()
    }

    override fun getConversations(): Flow<List<UIConversation>> = conversationList

    // Queue count flow
    private val queueCountFlow: Flow<Int>

    // Unassigned group list manager API (for load more and refresh)
    private val groupListApi: UnassignedGroupListManagerComponentApi? by lazy {
        PigeonRuntime.gecPigeon.findComponentApi(UnassignedGroupListManagerComponentApi::class)
    }

    /**
     * Unlike the lazy fields, the queue count source is looked up once, during construction. A
     * component registered later is not picked up.
     */
    init {
        // Get queue number from ShopQueueInfoComponentApi
        val queueCountFlow: Flow<Int> = PigeonRuntime.gecPigeon.findComponentApi(ShopQueueInfoComponentApi::class)
            ?.shopQueueInfoFlow()
            ?.let {
                // Each WorkingInfo is reduced to its queue position.
                UnassignedQueueCountFlow(it.filterNotNull())
            } ?: emptyFlow()

        this.queueCountFlow = queueCountFlow
    }

    // Returns the count flow
    override fun getCount(): Flow<Int> = queueCountFlow

    // Loads more unassigned conversations
    override suspend fun loadMore(): ActionResult {
        // With no group list manager, load more reports failure with a message instead of
        // succeeding silently.
        return groupListApi?.loadMore()
            ?: ActionResult.failure(errorReason = "unassignedGroupListManagerComponentApi = null")
    }

    // Refreshes the unassigned conversation list
    override suspend fun refresh(): MessageKind {
        // With no group list manager, this returns SystemKind.
        return groupListApi?.refresh()
            ?: MessageKind.MessageKindGroup.SystemKind
    }

    // Set star operation not supported for unassigned
    override suspend fun setConversationStar(conversationId: String, isStar: Boolean): ActionResult {
        // do nothing for the unassigned list
        return ActionResult.failure()
    }

    // Close operation not supported for unassigned
    override suspend fun closeConversation(conversationId: String): ActionResult {
        // do nothing for the unassigned list
        return ActionResult.failure()
    }

    // Flow implementation for queue count from WorkingInfo
    private class UnassignedQueueCountFlow(
        private val workingInfoFlow: Flow<WorkingInfo>
    ) : Flow<Int> {
        /**
         * This is cold: each collector starts its own collection of workingInfoFlow.
         */
        override suspend fun collect(collector: FlowCollector<Int>) {
            workingInfoFlow.collect {
                // Every upstream item emits, so equal consecutive positions are emitted again.
                collector.emit(it.numberInQueue)
            }
        }
    }
}
