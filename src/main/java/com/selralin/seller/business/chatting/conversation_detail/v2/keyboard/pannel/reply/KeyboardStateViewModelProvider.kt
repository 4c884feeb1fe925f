/*
 * Creates a new ViewModelHolder for ChatKeyboardState on every call. No instance is kept, so each
 * caller gets its own holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

object KeyboardStateViewModelProvider : () -> ViewModelHolder<ChatKeyboardState> {
    override fun invoke() = ViewModelHolder<ChatKeyboardState>()
}
