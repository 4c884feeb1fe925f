package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

/**
 * Each invoke constructs a fresh ViewModelHolder for ConversationDetailState; nothing is cached between calls.
 */
object ConversationStoreFactory : Function0<ViewModelHolder<ConversationDetailState>> {
    fun createViewModel(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder<ConversationDetailState>()
    }

    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        return createViewModel()
    }
}
