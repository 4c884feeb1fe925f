/*
 * Acts as a no-argument function that creates a ViewModelHolder for ConversationDetailState.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object ViewModelCreator : () -> ViewModelHolder<ConversationDetailState> {
    /**
     * Builds a new holder on each call, since nothing is cached.
     */
    override fun invoke(): ViewModelHolder<ConversationDetailState> =
        ViewModelHolder<ConversationDetailState>()
}
