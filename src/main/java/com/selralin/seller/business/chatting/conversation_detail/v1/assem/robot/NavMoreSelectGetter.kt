/*
 * Works as a KProperty1-style selector for ConversationDetailState.navMoreSelect. It is declared
 * to the base class by name and JVM getter signature, and get reads the field directly.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.internal.PropertyReference1Impl

internal object NavMoreSelectGetter : PropertyReference1Impl(
    ConversationDetailState::class.java,
    "navMoreSelect",
    "getNavMoreSelect()Lcom/selralin/seller/business/chatting/conversation_detail/v1/NavItem;",
    0
) {

    /**
     * Any receiver other than a ConversationDetailState makes the cast fail.
     */
    override fun get(conversationDetailState: Any?): Any? {
        return (conversationDetailState as ConversationDetailState).navMoreSelect
    }
}
