/*
 * Runs a block whose result may be null and discards that result, so callers get a plain Unit
 * action.
 */
package com.selralin.seller.business.chatting.conversation_detail

internal class SendTextAndExtraMessageAction(
    private val block: suspend () -> Unit?
) : suspend () -> Unit {

    override suspend fun invoke() {
        block()
    }
}
