/*
 * Selects the nullable navMoreSelect item from a ConversationDetailState. A null value passes
 * through unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.v2.NavItemV2

internal object NavBarNavMoreSelectAccessor : Function1<ConversationDetailState, NavItemV2?> {
    override fun invoke(state: ConversationDetailState): NavItemV2? {
        return state.navMoreSelect
    }
}
