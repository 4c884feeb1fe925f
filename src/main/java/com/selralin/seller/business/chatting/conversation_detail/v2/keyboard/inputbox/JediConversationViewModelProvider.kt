/*
 * Supplies a new, empty ViewModelHolder typed to ConversationDetailState on every call, so each
 * invocation yields a distinct holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

internal object JediConversationViewModelProvider : () -> ViewModelHolder<ConversationDetailState> {
  override fun invoke(): ViewModelHolder<ConversationDetailState> {
    return ViewModelHolder<ConversationDetailState>()
  }
}
