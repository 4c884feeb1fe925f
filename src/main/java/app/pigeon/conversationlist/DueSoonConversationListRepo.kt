/*
 * Supplies the due-soon conversation list from a component looked up once at construction, and
 * derives a count flow from it. Both flows are built in field initializers, and the getters return
 * the same cold flow objects to every caller.
 */
package app.pigeon.conversationlist

import spark.pigeon.PigeonRuntime
import chat2.UIConversation
import com.bytedance.tts.pigeon.container.findComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.DueSoonListComponentApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow

class DueSoonConversationListRepo : BaseConversationListRepo() {
    private val conversationsFlow: Flow<List<UIConversation>> = loadConversationsFlow()
    /**
     * Must stay after conversationsFlow, because getConversations() returns that field, which
     * would still be null during initialization if the two lines were swapped.
     */
    private val countFlow: Flow<Int> = DueSoonCountFlow(getConversations())

    // Falls back to an empty flow when the component or its flow is unavailable.
    private fun loadConversationsFlow(): Flow<List<UIConversation>> {
        // An empty flow completes without emitting, so the count flow then emits nothing rather
        // than 0.
        return findComponentApi(
            PigeonRuntime.gecPigeon,
            DueSoonListComponentApi::class,
        )?.dueSoonListFlow() ?: emptyFlow()
    }

    override fun getConversations(): Flow<List<UIConversation>> {
        return conversationsFlow
    }

    override fun getCount(): Flow<Int> {
        return countFlow
    }

    // Maps each emitted conversation list to its size.
    private class DueSoonCountFlow(val flow: Flow<List<UIConversation>>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            flow.collect(DueSoonCountCollector(collector))
        }

        private class DueSoonCountCollector(val collector: FlowCollector<Int>) :
            FlowCollector<List<UIConversation>> {
            override suspend fun emit(value: List<UIConversation>) {
                // For example, a list of three conversations emits 3, and an empty list emits 0.
                collector.emit(value.size)
            }
        }
    }
}
