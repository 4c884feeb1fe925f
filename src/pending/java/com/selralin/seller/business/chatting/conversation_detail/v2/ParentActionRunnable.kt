/*
 * Zero-argument callback that asks the given parent fragment to scroll to its latest message
 * whenever it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import kotlin.jvm.functions.Function0

internal class ParentActionRunnable(private val parent: ConversationDetailFragmentV2) : Function0<Unit> {
    override fun invoke() {
        parent.invokeScrollToLatest()
    }
}
