/*
 * Singleton producer of StateStore instances for ConversationDetailState.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object ConversationStoreFactory : () -> StateStore<ConversationDetailState> {

    /**
     * Each call constructs a new ViewModelBinder, so callers never share a store.
     */
    override operator fun invoke(): StateStore<ConversationDetailState> =
        ViewModelBinder()

}
