/*
 * Singleton supplier of ChatKeyboardState stores, where ChatKeyboardState is imported under the
 * alias ConversationKeyboardController.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState as ConversationKeyboardController

object DefaultAssemViewModelHolderSupplier : () -> StateStore<ConversationKeyboardController> {

    /**
     * Each call builds a fresh ViewModelBinder, so a store is never reused between calls.
     */
    override fun invoke(): StateStore<ConversationKeyboardController> {
        return ViewModelBinder()
    }
}
