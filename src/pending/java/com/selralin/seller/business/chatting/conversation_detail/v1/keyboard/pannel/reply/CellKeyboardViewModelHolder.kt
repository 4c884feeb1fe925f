package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState

/**
 * Each call returns a new keyboard state holder; callers get no shared instance.
 */
object CellKeyboardViewModelHolder : () -> ViewModelHolder<KeyboardState> {

    override fun invoke(): ViewModelHolder<KeyboardState> = createKeyboardViewModelHolder()

    fun createKeyboardViewModelHolder(): ViewModelHolder<KeyboardState> {
        return ViewModelHolder()
    }
}
