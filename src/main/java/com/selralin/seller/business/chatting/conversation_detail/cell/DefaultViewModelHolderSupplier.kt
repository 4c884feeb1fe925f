/*
 * Creates a fresh ViewModelBinder each time it is invoked and hands it out as the store for
 * conversation detail state.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object DefaultViewModelHolderSupplier : () -> StateStore<ConversationDetailState> {
    override fun invoke(): StateStore<ConversationDetailState> {
        return ViewModelBinder()
    }
}
