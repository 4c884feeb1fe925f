/*
 * Wraps a suspending block so that each call of this function runs it once.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

/**
 * Invokes the provided suspend lambda.
 */
internal class SendMessagesWrapperCoroutine(private val block: suspend () -> Unit) : suspend () -> Unit {
    override suspend fun invoke() {
        block()
    }
}
