/*
 * Builds a new, empty ViewModelStateHolder for ChatKeyboardState on every call, so each caller
 * receives its own holder rather than a shared one.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as ViewModelStateHolder
import com.selralin.seller.business.chatting.keyboard.ChatKeyboardState

object KeyboardViewModelCreator : () -> ViewModelStateHolder<ChatKeyboardState> {
    override fun invoke(): ViewModelStateHolder<ChatKeyboardState> {
        return ViewModelStateHolder()
    }
}
