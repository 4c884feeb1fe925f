package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState

/**
 * Each call returns a new, empty holder for KeyboardState.
 */
object KeyboardViewModelHolderB : Function0<ViewModelHolder<KeyboardState>> {
    override fun invoke(): ViewModelHolder<KeyboardState> {
        return ViewModelHolder<KeyboardState>()
    }
}
