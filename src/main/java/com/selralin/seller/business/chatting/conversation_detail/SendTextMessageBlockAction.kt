/*
 * Wraps a suspend block as a callable object; each invocation simply runs the block.
 */
package com.selralin.seller.business.chatting.conversation_detail

internal class SendTextMessageBlockAction(
    private val block: suspend () -> kotlin.Unit

) : suspend () -> kotlin.Unit {

    override suspend fun invoke() {
        block.invoke()

    }
}
