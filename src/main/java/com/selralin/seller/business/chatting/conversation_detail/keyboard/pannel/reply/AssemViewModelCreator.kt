/*
 * Stateless singleton that hands out a new ViewModelBinder as the state store for
 * ConversationDetailState each time it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object AssemViewModelCreator : () -> StateStore<ConversationDetailState> {

    override fun invoke(): StateStore<ConversationDetailState> {
        return ViewModelBinder()
    }
}
