/*
 * Factory function object that returns a new ViewModelHolder typed to ChatKeyboardState on every
 * call. No instance is cached or shared between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

internal object InputViewModelFactory : () -> ViewModelHolder<ChatKeyboardState> {
    override fun invoke(): ViewModelHolder<ChatKeyboardState> {
        return ViewModelHolder<ChatKeyboardState>()
    }
}
