/*
 * Wraps a suspend action and runs it unchanged when invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail

internal class SendMessageRetryBlock(private val function: suspend () -> Unit) : suspend () -> Unit {
    override suspend fun invoke() {
        function()
    }
}
