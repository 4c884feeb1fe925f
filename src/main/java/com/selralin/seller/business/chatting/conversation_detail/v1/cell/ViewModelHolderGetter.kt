/*
 * Supplies a fresh ViewModelHolder typed to ConversationDetailState on each call, from a single
 * object that implements Function0.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object ViewModelHolderGetter : Function0<ViewModelHolder<ConversationDetailState>> {
  override fun invoke(): ViewModelHolder<ConversationDetailState> =
    ViewModelHolder<ConversationDetailState>()
}
