/*
 * Produces ViewModelHolder instances for ConversationDetailState when invoked as a function.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object JediViewModelProvider : () -> ViewModelHolder<ConversationDetailState> {
    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        // Constructed fresh each call, so nothing is retained between invocations.
        return ViewModelHolder()
    }
}
