/*
 * A stateless function object that builds a new ViewModelBinder as the store for conversation
 * detail state on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object AssemViewModelCreator : () -> StateStore<ConversationDetailState> {
    override fun invoke(): StateStore<ConversationDetailState> {
        return ViewModelBinder()
    }
}
