package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

/**
 * Builds a new b_2 for ConversationDetailState on every call, sharing no state between them.
 */
object ConversationDetailJediCreatorC : () -> b_2<ConversationDetailState> {
    override operator fun invoke(): b_2<ConversationDetailState> {
        return b_2()
    }
}
