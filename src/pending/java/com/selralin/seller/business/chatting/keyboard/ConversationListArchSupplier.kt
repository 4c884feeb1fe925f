/*
 * Supplies a new ConversationListArch, typed as a_2<ConversationListState>, each time it is
 * invoked. The object itself keeps no state.
 */
package com.selralin.seller.business.chatting.keyboard

import com.bytedance.assem.arch.a.a_2
import com.selralin.seller.business.chatting.conversation_list.arch.ConversationListArch
import com.selralin.seller.business.chatting.conversation_list.arch.ConversationListState

internal object ConversationListArchSupplier: () -> a_2<ConversationListState> {

    override fun invoke(): a_2<ConversationListState> {
        return ConversationListArch()
    }
}
