/*
 * Reads navMore from a ConversationDetailState as a property reference. The name and getter
 * descriptor strings must match the real getter.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.internal.PropertyReference1Impl

// 属性引用 ConversationDetailState::navMore
internal object NavMoreRef : PropertyReference1Impl(
    ConversationDetailState::class.java,
    "navMore",
    "getNavMore()Lcom/selralin/seller/business/chatting/conversation_detail/NavMore;",
    0
) {
    /**
     * Any receiver that is not a ConversationDetailState makes the cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).navMore
}
