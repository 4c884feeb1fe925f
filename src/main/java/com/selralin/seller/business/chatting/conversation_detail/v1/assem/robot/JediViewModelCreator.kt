/*
 * Singleton function object that creates a new ViewModelHolder for ConversationDetailState with
 * its no-argument constructor each time it is called.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object JediViewModelCreator : () -> ViewModelHolder<ConversationDetailState> {

    fun getJediViewModel(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder()
    }

    override fun invoke(): ViewModelHolder<ConversationDetailState> = getJediViewModel()
}
