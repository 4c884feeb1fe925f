/*
 * Wraps a change notification as a suspend function that, when invoked, hands a fixed list of
 * conversations to the client context's conversation observer.
 */
package com.bytedance.im.core.internal.link.usecase.getconversationinfo

import com.bytedance.im.core.model.Conversation
import kotlinx.coroutines.CoroutineScope

internal class NotifyConversationsContinuation(
    private val useCase: GetConversationInfoListWithoutMsgUseCase,
    private val conversations: List<Conversation>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Hands the whole batch to the conversation observer in one call
        useCase.clientContext.getObservers().getConversationObserver()
            .onConversationsChanged(true, 5, *conversations.toTypedArray())
    }
}
