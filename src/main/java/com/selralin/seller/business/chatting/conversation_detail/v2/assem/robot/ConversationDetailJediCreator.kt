package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

/**
 * Each call builds a new b_2 for ConversationDetailState; nothing is cached or shared between
 * calls.
 */
object ConversationDetailJediCreator : () -> b_2<ConversationDetailState> {
    override operator fun invoke(): b_2<ConversationDetailState> {
        return b_2()
    }
}
