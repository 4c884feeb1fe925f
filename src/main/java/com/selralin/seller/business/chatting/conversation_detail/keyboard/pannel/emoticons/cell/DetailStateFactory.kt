/*
 * Singleton no-argument function that supplies a StateStore for ConversationDetailState; each
 * invoke constructs and returns a new ViewModelBinder, so no two calls share a store.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object DetailStateFactory : Function0<StateStore<ConversationDetailState>> {
    override fun invoke(): StateStore<ConversationDetailState> {
        return ViewModelBinder()
    }
}
