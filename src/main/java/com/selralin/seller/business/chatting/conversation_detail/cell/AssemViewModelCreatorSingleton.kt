/*
 * Although the creator is a single object, each invoke constructs a new ViewModelBinder, so
 * callers never share one returned store.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object AssemViewModelCreatorSingleton : () -> StateStore<ConversationDetailState> {
    override fun invoke(): StateStore<ConversationDetailState> {
        return ViewModelBinder()
    }
}
