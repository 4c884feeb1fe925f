/*
 * Holds the detail page's current conversation in a state flow that mirrors the global
 * conversation list. When the conversation id is set, the state is seeded from the list's current
 * value. A coroutine in the container scope then maps every later list emission to the entry with
 * that id and writes it into the state. ensureConversation and fetchConversation read that state
 * first and fetch by id only when it is null, storing the result.
 */
package com.bytedance.tts.pigeon.paas.detail_page.component.impl

import app.compat.CompatHelper
import app.conversation5.Conversation
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonConversationListComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@ComponentApi(PigeonConversationComponentApi::class)
class PigeonConversationComponent(
    gecPigeon: GECPigeon,
    container: IConversationDetailContainer,
) : AbsConversationDetailComponent<IConversationDetailContainer>(gecPigeon, container),
    PigeonConversationComponentApi {

    /**
     * Wraps the list flow so that each emitted list becomes the first conversation whose id
     * matches, or null when none does; the upstream list flow is collected anew for each
     * collector.
     */
    private class CertainConversationFlow(
        val flow: Flow<List<Conversation>>,
        val conversationId: String,
    ) : Flow<Conversation?> {
        private class CertainConversationFlowCollector(
            val collector: FlowCollector<Conversation?>,
            val conversationId: String,
        ) : FlowCollector<List<Conversation>> {
            override suspend fun emit(value: List<Conversation>) {
                return collector.emit(value.find { it.conversationId == conversationId })
            }
        }

        override suspend fun collect(collector: FlowCollector<Conversation?>) {
            flow.collect(CertainConversationFlowCollector(collector, conversationId))
        }
    }

    /**
     * 有conversationId后，初始化对应的conversationFlow，并监听会话的变化，会话消息更新后，conversationFlow会自动更新
     */
    private fun configConversationChange() {
        // Seeds the state at once, so conversationFlow has a value before the collector sees its
        // first list; if the list lacks this id, the state is left unchanged.
        requireGlobalComponent(gecPigeon, PigeonConversationListComponentApi::class).conversationListFlow().value
            .find { it.conversationId == container.conversationId }
            ?.let { innerConversationFlow.value = it }
        //监听feed流中这个会话的变化
        container.scope.launch(gecPigeon.pigeonDepend.getTrackerConfig().calcDispatcher()) {
            // Because this runs in container.scope, collection ends when that scope is cancelled.
            certainConversationFlow(container.conversationId)
                .collect(ConversationChangeCollector(this@PigeonConversationComponent))
        }
    }

    private fun certainConversationFlow(conversationId: String): Flow<Conversation?> {
        return CertainConversationFlow(
            requireGlobalComponent(gecPigeon, PigeonConversationListComponentApi::class).conversationListFlow(),
            conversationId
        )
    }

    private val innerConversationFlow = MutableStateFlow<Conversation?>(null)
    override val conversationFlow: StateFlow<Conversation?>
        get() = innerConversationFlow

    private class ConversationChangeCollector(
        val component: PigeonConversationComponent,
    ) : FlowCollector<Conversation?> {
        override suspend fun emit(value: Conversation?) {
            onConversationChanged(value)
        }

        private suspend fun onConversationChanged(conversation: Conversation?) {
            CompatHelper.logPlain(
                TAG,
                "conversation change ${conversation?.lastMessage?.content} ${conversation?.updateTime}",
            )
            // A list without this id emits null here, which clears the state, so the next
            // fetchConversation call goes to the fetch path.
            component.innerConversationFlow.value = conversation //把feed流中会话的更新同步到conversationFlow
        }

    }

    override fun onConversationIdSet() {
        // The super call runs first, and container.conversationId is read only after it, by
        // configConversationChange.
        super.onConversationIdSet()
        configConversationChange()
    }


    /**
     * The block is called only when a conversation is found; otherwise null is returned and the
     * block never runs.
     */
    override suspend fun ensureConversation(block: suspend (Conversation) -> Unit): Conversation? {
        return fetchConversation()?.also { block(it) }
    }

    suspend fun fetchConversation(): Conversation? {
        // A cached conversation returns early, skipping the fetch.
        innerConversationFlow.value?.also { return it }
        // The fetched result is stored even when it is null, which leaves the cache empty, so a
        // later call fetches again.
        return app.conversation6.fetchConversation(container.conversationId)
            .also { innerConversationFlow.value = it }
    }

    companion object {
        const val TAG = "PigeonConversation"
    }
}
