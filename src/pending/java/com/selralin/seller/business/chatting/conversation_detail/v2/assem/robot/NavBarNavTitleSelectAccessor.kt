/*
 * Selects the navTitleSelect item from a ConversationDetailState. The result is non-null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.v2.TitleNavItem

internal object NavBarNavTitleSelectAccessor : Function1<ConversationDetailState, TitleNavItem> {
    override fun invoke(state: ConversationDetailState): TitleNavItem {
        return state.navTitleSelect
    }
}
