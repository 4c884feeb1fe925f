/*
 * Builds a new ViewModelHolder for ConversationDetailState on every call, exactly as
 * JediConversationViewModelSupplier does.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object JediConversationViewModelSupplierV2 : () -> ViewModelHolder<ConversationDetailState> {
    override fun invoke(): ViewModelHolder<ConversationDetailState> =
        ViewModelHolder()
}
