/*
 * Singleton function with the same shape as the other state factory: every invoke builds a new
 * ViewModelBinder as the ConversationDetailState StateStore.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object DetailStateFactoryAlt : Function0<StateStore<ConversationDetailState>> {
    override fun invoke(): StateStore<ConversationDetailState> {
        return ViewModelBinder()
    }
}
