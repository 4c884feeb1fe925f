/*
 * Creates a new ViewModelBinder on every call and returns it as the StateStore for
 * ConversationDetailState, so each caller gets its own instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object TitleCellViewModelHolder : Function0<StateStore<ConversationDetailState>> {
    override fun invoke(): StateStore<ConversationDetailState> {
        return ViewModelBinder()
    }
}
