/*
 * Narrows the conversation list from conversationListFlow() to conversations with unread messages,
 * and counts them. The count flow is built on the filtered flow, so it counts unread
 * conversations, not unread messages.
 */
package app.pigeon.conversationlist

import chat2.UIConversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnreadConversationListRepo : BaseConversationListRepo() {
    private val conversationsFlow: Flow<List<UIConversation>> = UnreadListFlow(conversationListFlow())
    /**
     * Must follow conversationsFlow, because getConversations() returns that field and it would
     * still be null if initialized later.
     */
    private val countFlow: Flow<Int> = UnreadCountFlow(getConversations())

    override fun getConversations(): Flow<List<UIConversation>> {
        return conversationsFlow
    }

    override fun getCount(): Flow<Int> {
        return countFlow
    }

    // Keeps only conversations that have unread messages.
    private class UnreadListFlow(val flow: Flow<List<UIConversation>>) :
        Flow<List<UIConversation>> {
        override suspend fun collect(collector: FlowCollector<List<UIConversation>>) {
            flow.collect(UnreadListFilterCollector(collector))
        }

        private class UnreadListFilterCollector(val collector: FlowCollector<List<UIConversation>>) :
            FlowCollector<List<UIConversation>> {
            override suspend fun emit(value: List<UIConversation>) {
                // For example, unread counts of 0, 2 and 5 emit a two-item list; every upstream
                // emission is filtered again in full.
                collector.emit(value.filter { it.unreadCount > 0 })
            }
        }
    }

    // Maps each emitted conversation list to its size.
    private class UnreadCountFlow(val flow: Flow<List<UIConversation>>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            flow.collect(UnreadCountCollector(collector))
        }

        private class UnreadCountCollector(val collector: FlowCollector<Int>) :
            FlowCollector<List<UIConversation>> {
            override suspend fun emit(value: List<UIConversation>) {
                // With the example above this emits 2, and an empty upstream list emits 0.
                collector.emit(value.size)
            }
        }
    }
}
