package app.pigeon.conversationlist

import chat2.UIConversation
import im.message.MessageKind
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Implementation of [ConversationListRepo] for current conversations
 *
 * This implementation uses the open list API and refreshes meta info
 * when refreshing the list.
 */
class CurrentConversationListRepo : BaseConversationListRepo() {

    // Conversations flow, taken once from the open list API
    private val conversationList: Flow<List<UIConversation>> = conversationListFlow()

    // Count flow derived from conversations
    private val countFlow: Flow<Int> = CurrentListSizeFlow(getConversations())

    // Returns the conversations flow
    override fun getConversations(): Flow<List<UIConversation>> = conversationList

    // Returns the count flow mapped from conversation list
    override fun getCount(): Flow<Int> = countFlow

    /**
     * [Flow] of the size of each emitted conversation list
     */
    private class CurrentListSizeFlow(
        private val conversationListFlow: Flow<List<UIConversation>>
    ) : Flow<Int> {
        /**
         * This is built from the conversations getter during construction. conversationList must
         * stay declared above countFlow, or this flow would wrap an uninitialised value.
         */
        override suspend fun collect(collector: FlowCollector<Int>) {
            // Each emitted list produces its size. An empty list gives 0.
            conversationListFlow.collect { conversations ->
                collector.emit(conversations.size)
            }
        }
    }

    /**
     * Refreshes the conversation list and meta info
     * @return the result of the refresh
     */
    override suspend fun refresh(): MessageKind.ImageKind {
        // Meta info is refreshed first. The parent only supplies the ImageKind result.
        metaInfoManager.refresh()
        return super.refresh()
    }
}
