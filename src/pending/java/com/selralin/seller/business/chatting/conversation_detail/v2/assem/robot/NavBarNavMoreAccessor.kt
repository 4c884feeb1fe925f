/*
 * Selects the navMore value from a ConversationDetailState.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.v2.NavMoreV2

internal object NavBarNavMoreAccessor : Function1<ConversationDetailState, NavMoreV2> {
    override fun invoke(state: ConversationDetailState): NavMoreV2 {
        return state.navMore
    }
}
