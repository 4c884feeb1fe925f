package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.JediViewModelFactory
import com.selralin.seller.business.chatting.keyboard.ChatKeyboardState

/**
 * Singleton function object that creates a new JediViewModelFactory for ChatKeyboardState each
 * time it is invoked, so callers never share a factory.
 */
object JediViewModelProvider : () -> JediViewModelFactory<ChatKeyboardState> {

    override fun invoke(): JediViewModelFactory<ChatKeyboardState> = createJediViewModel()

    private fun createJediViewModel() : JediViewModelFactory<ChatKeyboardState> = JediViewModelFactory()
}
