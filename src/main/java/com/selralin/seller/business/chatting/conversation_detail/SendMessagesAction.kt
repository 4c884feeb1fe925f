/*
 * Wraps a suspending block so that invoking this action simply runs it.
 */
package com.selralin.seller.business.chatting.conversation_detail

internal class SendMessagesAction(
    private val block: suspend () -> Unit
) : suspend () -> Unit {

    override suspend fun invoke() {
        block()
    }
}
