/*
 * This singleton object produces ChatKeyboardState holders, keeps no per-call state, and can be
 * passed wherever a Function0 of that holder type is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

/**
 * Each call returns a new, empty holder for ChatKeyboardState.
 */
object KeyboardViewModelHolderB : Function0<ViewModelHolder<ChatKeyboardState>> {
    override fun invoke(): ViewModelHolder<ChatKeyboardState> {
        return ViewModelHolder<ChatKeyboardState>()
    }
}
