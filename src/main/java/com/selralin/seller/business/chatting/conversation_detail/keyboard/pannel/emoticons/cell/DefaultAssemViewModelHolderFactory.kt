/*
 * Stateless singleton that supplies stores for ChatKeyboardState, which this file imports under
 * the alias ConversationKeyboardController.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState as ConversationKeyboardController

object DefaultAssemViewModelHolderFactory : () -> StateStore<ConversationKeyboardController> {

    /**
     * Each call constructs a new ViewModelBinder, so no two callers share a store through this
     * object.
     */
    override fun invoke(): StateStore<ConversationKeyboardController> {
        return ViewModelBinder()
    }
}
