/*
 * Singleton function producing a new ViewModelHolder for ChatKeyboardState on every invocation,
 * with the type argument inferred from the declared return type.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

object CellKeyboardViewModelHolder : () -> ViewModelHolder<ChatKeyboardState> {

    override fun invoke(): ViewModelHolder<ChatKeyboardState> = createKeyboardViewModelHolder()

    fun createKeyboardViewModelHolder(): ViewModelHolder<ChatKeyboardState> {
        return ViewModelHolder()
    }
}
