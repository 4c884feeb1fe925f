package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

/**
 * Each call yields a new holder; instances are never shared between calls.
 */
object ConversationViewModelHolderSupplier : () -> b_2<ConversationDetailState> {
    override fun invoke(): b_2<ConversationDetailState> {
        return b_2()
    }
}
