/*
 * Gives reflective-style access to ConversationDetailState.navTitleSelect. The constructor
 * arguments describe the property to the base class, and get performs the real read after a cast.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.internal.PropertyReference1Impl

internal object NavTitleSelectGetter : PropertyReference1Impl(
    ConversationDetailState::class.java,
    "navTitleSelect",
    "getNavTitleSelect()Lcom/selralin/seller/business/chatting/conversation_detail/v1/TitleNavItem;",
    0
) {

    /**
     * The cast requires a ConversationDetailState, and any other receiver fails here.
     */
    override fun get(conversationDetailState: Any?): Any? {
        return (conversationDetailState as ConversationDetailState).navTitleSelect
    }
}
