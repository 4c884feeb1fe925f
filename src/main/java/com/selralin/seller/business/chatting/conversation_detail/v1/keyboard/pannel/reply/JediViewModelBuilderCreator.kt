/*
 * Stateless singleton function that builds a ViewModelHolder for the chat keyboard state with its
 * no-argument constructor; the object keeps nothing between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Returns a fresh ChatKeyboardState holder each time, matching JediViewModelBuilderSupplier.
 */
object JediViewModelBuilderCreator : Lambda<ViewModelHolder<ChatKeyboardState>>(0), Function0<ViewModelHolder<ChatKeyboardState>> {
    override fun invoke(): ViewModelHolder<ChatKeyboardState> {
        // Callers that need one shared holder must keep the result themselves.
        return ViewModelHolder()
    }
}
