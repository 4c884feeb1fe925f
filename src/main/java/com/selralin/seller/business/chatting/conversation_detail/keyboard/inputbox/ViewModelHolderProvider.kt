/*
 * Singleton function that creates a new ViewModelBinder, typed by the aliased keyboard state, on
 * every call, so callers never share one store instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState as ConversationKeyboardController

object ViewModelHolderProvider : () -> StateStore<ConversationKeyboardController> {
    override fun invoke(): StateStore<ConversationKeyboardController> {
        return ViewModelBinder<ConversationKeyboardController>()

}}
