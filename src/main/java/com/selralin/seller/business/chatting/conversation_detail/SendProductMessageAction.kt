/*
 * Wraps a suspending block so that invoking this product action runs it unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail

internal class SendProductMessageAction(
    private val block: suspend () -> Unit
) : suspend () -> Unit {

    override suspend fun invoke() {
        block()
    }
}
