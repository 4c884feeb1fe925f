package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

/**
 * Each invoke constructs a fresh ViewModelHolder for ChatKeyboardState; successive calls return distinct
 * instances.
 */
object KeyboardViewModelFactory : Function0<ViewModelHolder<ChatKeyboardState>> {
    fun createKeyboardViewModel(): ViewModelHolder<ChatKeyboardState> {
        return ViewModelHolder<ChatKeyboardState>()
    }

    override fun invoke(): ViewModelHolder<ChatKeyboardState> {
        return createKeyboardViewModel()
    }

}
