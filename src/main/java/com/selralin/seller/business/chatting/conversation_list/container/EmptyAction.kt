package com.selralin.seller.business.chatting.conversation_list.container

/**
 * Stateless no-op, so one shared instance serves every caller.
 */
internal object EmptyAction : () -> Unit {

    // Nothing to run after the auth check.
    override fun invoke() {
    }
}
