/*
 * Holds a suspending action and runs it unchanged whenever invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

class SendTextAndExtraMessageWrapper constructor(private val block: suspend () -> Unit) : suspend () -> Unit {
    override suspend fun invoke() {
        block()
    }

}
