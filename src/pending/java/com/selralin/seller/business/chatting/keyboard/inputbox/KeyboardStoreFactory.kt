/*
 * Singleton function that constructs a new StateStore for ChatKeyboardState each time it is
 * called, so stores are never shared through it.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.selralin.seller.business.chatting.keyboard.ChatKeyboardState

/**
 * Factory for creating keyboard store
 */
object KeyboardStoreFactory : () -> com.bytedance.assem.jedi_vm.viewModel.StateStore<ChatKeyboardState> {
    override fun invoke(): com.bytedance.assem.jedi_vm.viewModel.StateStore<ChatKeyboardState> = com.bytedance.assem.jedi_vm.viewModel.StateStore<ChatKeyboardState>()
}
