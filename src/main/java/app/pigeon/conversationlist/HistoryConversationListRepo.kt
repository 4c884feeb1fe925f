/*
 * Backs the history list with three components fetched lazily on first use. A group manager
 * handles paging and refresh, a meta-info manager handles starring, and a list component provides
 * the conversation flow. Unlike the other repos, it implements the interface directly, refuses
 * every close request, and exposes a count flow that starts at 0.
 */
package app.pigeon.conversationlist

import spark.pigeon.PigeonRuntime
import chat2.UIConversation
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.paas.components.api.HistoryGroupListManagerComponentApi
import com.bytedance.tts.pigeon.paas.components.api.MetaInfoManagerComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.HistoryListComponentApi
import im.message.ActionResult
import im.message.MessageKind
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class HistoryConversationListRepo : ConversationListRepo {
    /**
     * Each lazy lookup runs at most once, on first access; the !! requires the component to be
     * registered by then, otherwise that access throws.
     */
    private val historyGroupManagerApi: HistoryGroupListManagerComponentApi by lazy {
        createHistoryGroupManager()
    }
    private val metaInfoManagerApi: MetaInfoManagerComponentApi by lazy { createMetaInfoManager() }
    private val historyFlow: Flow<List<UIConversation>> by lazy { createHistoryFlow() }
    /**
     * A StateFlow seeded with 0 and exposed only as Flow, so each collector immediately receives
     * the current value and the flow does not complete on its own.
     */
    private val countFlow: Flow<Int> = MutableStateFlow(0)

    private fun getMetaInfoManager(): MetaInfoManagerComponentApi {
        return metaInfoManagerApi
    }

    private fun getHistoryGroupManager(): HistoryGroupListManagerComponentApi {
        return historyGroupManagerApi
    }

    private fun createHistoryGroupManager(): HistoryGroupListManagerComponentApi {
        return findComponentApi(
            PigeonRuntime.gecPigeon,
            HistoryGroupListManagerComponentApi::class,
        )!!
    }

    private fun createMetaInfoManager(): MetaInfoManagerComponentApi {
        return findComponentApi(
            PigeonRuntime.gecPigeon,
            MetaInfoManagerComponentApi::class,
        )!!
    }

    private fun createHistoryFlow(): Flow<List<UIConversation>> {
        return findComponentApi(
            PigeonRuntime.gecPigeon,
            HistoryListComponentApi::class,
        )!!.historyListFlow()
    }

    override suspend fun loadMore(): ActionResult {
        // Paging is delegated entirely to the group manager, and its result is returned unchanged.
        return getHistoryGroupManager().loadMore()
    }

    override fun getConversations(): Flow<List<UIConversation>> {
        return historyFlow
    }

    override suspend fun setConversationStar(
        conversationId: String,
        isStar: Boolean,
    ): ActionResult {
        // The leading false is passed through as is, and the manager's result is returned to the
        // caller unchanged.
        return getMetaInfoManager().setConversationStar(
            false,
            conversationId,
            isStar,
        )
    }

    override suspend fun refresh(): MessageKind {
        return getHistoryGroupManager().refresh()
    }

    // History conversations cannot be closed.
    override suspend fun closeConversation(conversationId: String): ActionResult {
        // conversationId is ignored, and every call gets the same failure result.
        return ActionResult.failure()
    }

    override fun getCount(): Flow<Int> {
        return countFlow
    }
}
