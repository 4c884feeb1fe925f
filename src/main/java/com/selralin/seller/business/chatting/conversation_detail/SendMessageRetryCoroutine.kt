/*
 * Forwards each invocation to the wrapped suspend action and adds nothing else.
 */
package com.selralin.seller.business.chatting.conversation_detail

internal class SendMessageRetryCoroutine(private val function: suspend () -> Unit) : suspend () -> Unit {
    override suspend fun invoke() {
        function()
    }
}
