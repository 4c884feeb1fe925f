/*
 * Supplies a Jedi view model factory typed to ChatKeyboardState; every invoke constructs a new
 * JediViewModelFactory instead of returning a shared instance.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import com.bytedance.assem.jedi_vm.viewModel.JediViewModelFactory
import com.selralin.seller.business.chatting.keyboard.ChatKeyboardState

object JediViewModelFactoryProvider : () -> JediViewModelFactory<ChatKeyboardState> {
    fun createJediViewModelFactory(): JediViewModelFactory<ChatKeyboardState> = JediViewModelFactory()
    override fun invoke(): JediViewModelFactory<ChatKeyboardState> = createJediViewModelFactory()
}
