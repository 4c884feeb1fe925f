/*
 * Each call builds and returns a new ViewModelBinder as the StateStore for
 * ConversationDetailState, so no instance is shared between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.functions.Function0

object AssemViewModelFactoryHolder : Function0<StateStore<ConversationDetailState>> {

    override fun invoke(): StateStore<ConversationDetailState> {
        return ViewModelBinder()
    }
}
