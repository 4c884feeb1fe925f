/*
 * Creates a new ViewModelBinder on each call and returns it as the StateStore of
 * ConversationKeyboardController, so no instance is shared between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.rich

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState as ConversationKeyboardController

internal object ViewModelCreator : () -> StateStore<ConversationKeyboardController> {
    override fun invoke(): StateStore<ConversationKeyboardController> {
        return ViewModelBinder()
    }
}
