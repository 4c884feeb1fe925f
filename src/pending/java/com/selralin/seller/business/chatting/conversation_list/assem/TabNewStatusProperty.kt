/*
 * Wraps the boolean tabNewStatus getter of a conversation list state as a property reference
 * object.
 */
package com.selralin.seller.business.chatting.conversation_list.assem

import conversation.list.ConversationListState
import kotlin.jvm.internal.PropertyReference1Impl

internal object TabNewStatusProperty : PropertyReference1Impl(
    ConversationListState::class.java,
    "tabNewStatus",
    "getTabNewStatus()Z",
    0
) {
    /**
     * The Boolean comes back boxed as Any, and a receiver of any other type throws
     * ClassCastException.
     */
    override fun get(receiver: Any): Any? = (receiver as ConversationListState).tabNewStatus
}
