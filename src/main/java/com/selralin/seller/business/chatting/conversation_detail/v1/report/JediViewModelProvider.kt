/*
 * Creates a fresh ViewModelHolder for ConversationDetailState every time it is asked, through
 * getJediViewModel or by calling the object as a function.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object JediViewModelProvider : () -> ViewModelHolder<ConversationDetailState> {
    fun getJediViewModel(): ViewModelHolder<ConversationDetailState> = ViewModelHolder()

    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder()
    }
}
