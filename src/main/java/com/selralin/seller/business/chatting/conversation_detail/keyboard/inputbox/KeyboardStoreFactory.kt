/*
 * Singleton producer of StateStore instances for ChatKeyboardState, imported here under the alias
 * ConversationKeyboardController.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState as ConversationKeyboardController

object KeyboardStoreFactory : () -> StateStore<ConversationKeyboardController> {

    /**
     * A fresh ViewModelBinder is built per call.
     */
    override operator fun invoke(): StateStore<ConversationKeyboardController> =
        ViewModelBinder()

}
