package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

/**
 * Each invoke constructs a fresh b_2 for ConversationDetailState; successive calls return distinct
 * instances.
 */
object ConversationStoreFactoryHolder : Function0<b_2<ConversationDetailState>> {
    fun createViewModel(): b_2<ConversationDetailState> {
        return b_2<ConversationDetailState>()
    }

    override fun invoke(): b_2<ConversationDetailState> {
        return createViewModel()
    }
}
