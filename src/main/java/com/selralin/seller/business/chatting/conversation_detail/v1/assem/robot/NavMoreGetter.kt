/*
 * Property-reference object for ConversationDetailState.navMore. The base class gets the owner
 * class, the property name and the getter signature, and get reads the value after casting its
 * receiver.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.internal.PropertyReference1Impl

internal object NavMoreGetter : PropertyReference1Impl(
    ConversationDetailState::class.java,
    "navMore",
    "getNavMore()Lcom/selralin/seller/business/chatting/conversation_detail/v1/NavMore;",
    0
) {

    /**
     * This fails unless the receiver is a ConversationDetailState.
     */
    override fun get(conversationDetailState: Any?): Any? {
        return (conversationDetailState as ConversationDetailState).navMore
    }
}
