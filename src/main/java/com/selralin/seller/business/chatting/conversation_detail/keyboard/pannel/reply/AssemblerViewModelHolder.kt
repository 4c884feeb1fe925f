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
object AssemblerViewModelHolder : Function0<StateStore<ConversationKeyboardController>> {
    /**
     * The object holds no state, so one shared instance can be passed wherever such a factory is
     * expected.
     */
    override fun invoke(): StateStore<ConversationKeyboardController> = ViewModelBinder()
}
