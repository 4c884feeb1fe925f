/*
 * Creates a new ViewModelHolder for ConversationDetailState on every call. Nothing is shared
 * between callers because no instance is stored.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object ConversationStateViewModelProvider2 : () -> ViewModelHolder<ConversationDetailState> {
    override fun invoke() = ViewModelHolder<ConversationDetailState>()
}
