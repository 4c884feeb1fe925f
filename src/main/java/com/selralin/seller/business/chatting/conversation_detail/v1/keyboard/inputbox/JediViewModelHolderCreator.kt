/*
 * No-argument function returning a new ViewModelHolder typed to ConversationDetailState on each
 * call, so callers never share a holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object JediViewModelHolderCreator : () -> ViewModelHolder<ConversationDetailState> {

    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder()
    }
}
