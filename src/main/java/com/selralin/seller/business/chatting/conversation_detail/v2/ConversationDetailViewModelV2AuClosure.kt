/*
 * Wraps a suspending block so that invoking this object runs it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

internal class ConversationDetailViewModelV2AuClosure(
    private val block: suspend () -> Unit
) : suspend () -> Unit {

    override suspend fun invoke() {
        block()
    }
}
