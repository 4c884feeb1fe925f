/*
 * Object that hands out StateStore instances for ChatKeyboardState, aliased as
 * ConversationKeyboardController.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState as ConversationKeyboardController

object SharedStoreFactory : () -> StateStore<ConversationKeyboardController> {

    /**
     * There is no caching: every invocation returns a newly constructed ViewModelBinder.
     */
    override operator fun invoke(): StateStore<ConversationKeyboardController> =
        ViewModelBinder()

}
