package com.selralin.seller.business.chatting.conversation_detail.v2

/**
 * Runs the provided suspend block in a coroutine context.
 */
internal class SendOrderMessageWrapperCoroutine(
    private val block: suspend () -> Unit,
) : suspend () -> Unit {
    /**
     * Invokes the block directly in the current coroutine.
     */
    override suspend fun invoke() {
        block()
    }
}
