/*
 * Creates a fresh ViewModelHolder for ChatKeyboardState each time it is invoked; the object itself
 * keeps no state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

internal object JediKeyboardViewModelProvider : () -> ViewModelHolder<ChatKeyboardState> {
  override fun invoke(): ViewModelHolder<ChatKeyboardState> {
    return ViewModelHolder<ChatKeyboardState>()
  }
}
