/*
 * Builds a new ViewModelStateFactory for ChatKeyboardState on every call, matching the
 * conversation-detail creator but typed to the keyboard state.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelStateFactory
import com.selralin.seller.business.chatting.keyboard.ChatKeyboardState

/**
 * 创建 ViewModelStateFactory<ChatKeyboardState>
 */
object KeyboardViewModelCreator : () -> ViewModelStateFactory<ChatKeyboardState> {
    override fun invoke(): ViewModelStateFactory<ChatKeyboardState> {
        return ViewModelStateFactory()
    }
}
