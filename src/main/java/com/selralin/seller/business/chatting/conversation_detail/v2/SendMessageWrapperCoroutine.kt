package com.selralin.seller.business.chatting.conversation_detail.v2

/**
 * Provides a coroutine wrapper for a send message block.
 */
internal class SendMessageWrapperCoroutine(private val block: suspend () -> Unit) : suspend () -> Unit {
    /**
     * Runs the wrapped block directly, with no change of context or error handling.
     */
    override suspend fun invoke() {
        block()
    }
}
