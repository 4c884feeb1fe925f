package com.selralin.seller.business.chatting.pigeon.detail.component.impl.message

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import message.starling.UIMessageBaseInfo

/**
 * Hands each list of the delegate's messages to the translation component, and the last list again
 * when the conversation's translation setting changes (a setting read after the list came would
 * otherwise leave the shown messages untranslated). Suspends until the delegate's message flow
 * completes, so it is meant to run inside a scope that can cancel it.
 */
internal class MessageListObserver(
    private val wrapper: MessageComponentWrapper
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        combine(wrapper.delegate().messageListFlow() as Flow<List<UIMessageBaseInfo>>, wrapper.translationComponent.configFlow) { messages, _ -> messages }
            .collect(TranslationMessageCollector(wrapper))
    }
}
