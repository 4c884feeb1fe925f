/*
 * Supplies the state store for conversation detail state by constructing a new ViewModelBinder on
 * each call instead of reusing one.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object DefaultAssemViewModelSupplier : () -> StateStore<ConversationDetailState> {
    override fun invoke(): StateStore<ConversationDetailState> {
        return ViewModelBinder()
    }
}
