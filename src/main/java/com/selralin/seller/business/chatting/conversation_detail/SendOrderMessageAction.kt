/*
 * Wraps a suspending block so that invoking this order action runs it unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail

internal class SendOrderMessageAction(
    private val block: suspend () -> Unit
) : suspend () -> Unit {

    override suspend fun invoke() {
        block()
    }
}
