package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

/**
 * Each invoke constructs a fresh b_2 for ChatKeyboardState; successive calls return distinct
 * instances.
 */
object KeyboardViewModelFactory : Function0<b_2<ChatKeyboardState>> {
    fun createKeyboardViewModel(): b_2<ChatKeyboardState> {
        return b_2<ChatKeyboardState>()
    }

    override fun invoke(): b_2<ChatKeyboardState> {
        return createKeyboardViewModel()
    }

}
