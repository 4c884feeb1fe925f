package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

/**
 * Each call returns a new holder typed to ChatKeyboardState.
 */
object KeyboardViewModelHolderCreator : () -> b_2<ChatKeyboardState> {
    override fun invoke(): b_2<ChatKeyboardState> {
        return b_2<ChatKeyboardState>()
    }
}
