/*
 * Creates a new ViewModelHolder typed to ChatKeyboardState on every call; the object holds no
 * state of its own.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

object KeyboardViewModelHolderSupplier : () -> ViewModelHolder<ChatKeyboardState> {
    override fun invoke(): ViewModelHolder<ChatKeyboardState> {
        return ViewModelHolder()
    }
}
