/*
 * Supplies the high-priority conversation list from a component looked up when the repo is
 * constructed, and counts it. Each collection of the count flow collects the list flow anew and
 * forwards only list sizes, so the two getters share no buffered state.
 */
package app.pigeon.conversationlist

import spark.pigeon.PigeonRuntime
import chat2.UIConversation
import com.bytedance.tts.pigeon.container.findComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.HighPriorityListComponentApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow

class HighPriorityConversationListRepo : BaseConversationListRepo() {
    private val conversationsFlow: Flow<List<UIConversation>> = loadConversationsFlow()
    /**
     * Keep this below conversationsFlow: getConversations() reads that field, and it would be null
     * here if this line ran first.
     */
    private val countFlow: Flow<Int> = HighPriorityCountFlow(getConversations())

    // Falls back to an empty flow when the component or its flow is unavailable.
    private fun loadConversationsFlow(): Flow<List<UIConversation>> {
        // A missing component or flow yields emptyFlow(), which finishes at once with no values,
        // so collectors of the count see no 0 either.
        return findComponentApi(
            PigeonRuntime.gecPigeon,
            HighPriorityListComponentApi::class,
        )?.highPriorityListFlow() ?: emptyFlow()
    }

    override fun getConversations(): Flow<List<UIConversation>> {
        return conversationsFlow
    }

    override fun getCount(): Flow<Int> {
        return countFlow
    }

    // Maps each emitted conversation list to its size.
    private class HighPriorityCountFlow(val flow: Flow<List<UIConversation>>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            flow.collect(HighPriorityCountCollector(collector))
        }

        private class HighPriorityCountCollector(val collector: FlowCollector<Int>) :
            FlowCollector<List<UIConversation>> {
            override suspend fun emit(value: List<UIConversation>) {
                // For example, an emitted list of five conversations becomes 5.
                collector.emit(value.size)
            }
        }
    }
}
