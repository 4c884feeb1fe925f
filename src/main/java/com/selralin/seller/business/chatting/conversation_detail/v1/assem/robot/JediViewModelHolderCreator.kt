/*
 * Creates a new ViewModelHolder for ConversationDetailState on every call and returns it through a
 * singleton function object, so each caller gets its own holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object JediViewModelHolderCreator : () -> ViewModelHolder<ConversationDetailState> {

    fun getJediViewModelHolder(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder()
    }

    override fun invoke(): ViewModelHolder<ConversationDetailState> = getJediViewModelHolder()
}
