/*
 * Resolves the component's conversation, stores it in the shared atomic reference, and sets a
 * not-found error status when none comes back, then sets up conversation-change handling.
 */
package com.bytedance.tts.pigeon.paas.detail_page.component.impl.message

import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageListComponentApi
import app.conversation5.Conversation
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

/**
 * Implements the suspend function type directly, so an instance can be passed as a suspend block
 * over CoroutineScope.
 */
internal class StartFetchMessageListCoroutine(
    private val conversationRef: AtomicReference<Conversation?>,
    private val component: PigeonMessageListComponent,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val api = component.conversationComponentApi
        // Message loading starts as soon as the conversation is available.
        conversationRef.set(api.ensureConversation { conversation: Conversation ->
            component.startLoadMsgList(component, conversation)
        })
        // Null here means ensureConversation returned no conversation.
        if (conversationRef.get() == null) {
            component.statusFlow.value = PigeonMessageListComponentApi.MessageListStatus.ErrorStatus(
                PigeonMessageListComponentApi.MessageListError.ConversationNotFound
            )
        }
        // Runs on both the found and not-found paths.
        component.configConversationChange()
    }
}
