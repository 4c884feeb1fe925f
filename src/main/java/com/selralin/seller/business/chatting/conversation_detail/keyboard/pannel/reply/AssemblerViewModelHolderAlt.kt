/*
 * Acts as a zero-argument supplier of a keyboard state store, typed to
 * ConversationKeyboardController, which is the import alias used here for ChatKeyboardState.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState as ConversationKeyboardController
import kotlin.jvm.functions.Function0

/**
 * Creates a new [ViewModelBinder] on each call.
 */
object AssemblerViewModelHolderAlt : Function0<StateStore<ConversationKeyboardController>> {
    /**
     * The object keeps nothing between calls, so callers never share a store through it.
     */
    override fun invoke(): StateStore<ConversationKeyboardController> = ViewModelBinder()
}
