/*
 * Creates a ChatKeyboardState-typed JediViewModelFactory each time it is invoked, despite the name
 * returning a factory, not a view model.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import com.bytedance.assem.jedi_vm.viewModel.JediViewModelFactory
import com.selralin.seller.business.chatting.keyboard.ChatKeyboardState

object JediViewModelProvider : () -> JediViewModelFactory<ChatKeyboardState> {
    fun createJediViewModel(): JediViewModelFactory<ChatKeyboardState> = JediViewModelFactory()
    override fun invoke(): JediViewModelFactory<ChatKeyboardState> = createJediViewModel()
}
