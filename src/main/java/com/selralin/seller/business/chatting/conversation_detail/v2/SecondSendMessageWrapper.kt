package com.selralin.seller.business.chatting.conversation_detail.v2

/**
 * Invokes the wrapped suspending block immediately when called.
 */
internal class SecondSendMessageWrapper(private val block: suspend () -> Unit) : suspend () -> Unit {
    /**
     * Calls the block in the caller's coroutine; exceptions propagate unchanged.
     */
    override suspend fun invoke() {
        block()
    }
}
