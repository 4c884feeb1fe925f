package com.selralin.seller.business.chatting.pigeon.detail.component.impl.message

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the delegate's message flow completes, so it is meant to run inside a scope that
 * can cancel it.
 */
internal class MessageListObserver(
    private val wrapper: MessageComponentWrapper
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        wrapper.delegate().messageListFlow().collect { wrapper.messageListFlow.value = it }
    }
}
