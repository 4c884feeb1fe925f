package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState

/**
 * Each call returns a new holder typed to KeyboardState.
 */
object KeyboardViewModelHolderCreator : () -> b_2<KeyboardState> {
    override fun invoke(): b_2<KeyboardState> {
        return b_2<KeyboardState>()
    }
}
