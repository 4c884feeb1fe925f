/*
 * Wraps the tabName getter of a conversation list state as a property reference object that can be
 * handed around.
 */
package com.selralin.seller.business.chatting.conversation_list.assem

import conversation.list.ConversationListState
import kotlin.jvm.internal.PropertyReference1Impl

internal object TabNameProperty : PropertyReference1Impl(
    ConversationListState::class.java,
    "tabName",
    "getTabName()Ljava/lang/String;",
    0
) {
    /**
     * The cast is unchecked: a receiver of any other type throws ClassCastException.
     */
    override fun get(receiver: Any): Any? = (receiver as ConversationListState).tabName
}
