/*
 * Creates a new ViewModelBinder on every call and hands it out as the StateStore for
 * ConversationSearchState.
 */
package com.selralin.seller.business.chatting.search.cell

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import app.conversation.search.ConversationSearchState

object NewViewModelFactory : Function0<StateStore<ConversationSearchState>> {
    override fun invoke(): StateStore<ConversationSearchState> {
        return ViewModelBinder()
    }
}
