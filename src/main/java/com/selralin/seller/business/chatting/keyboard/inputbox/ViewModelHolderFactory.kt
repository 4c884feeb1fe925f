/*
 * Constructs a new ViewModelHolder typed to ChatKeyboardState on each invocation, so every call
 * yields a separate holder instance.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

object ViewModelHolderFactory : () -> ViewModelHolder<ChatKeyboardState> {
    override fun invoke(): ViewModelHolder<ChatKeyboardState> {
        return ViewModelHolder()
    }
}
