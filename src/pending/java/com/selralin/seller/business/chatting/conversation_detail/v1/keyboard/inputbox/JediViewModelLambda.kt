package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState

/**
 * Each call returns a new, empty holder for the keyboard state.
 */
object JediViewModelLambda : () -> ViewModelHolder<KeyboardState> {
    override fun invoke(): ViewModelHolder<KeyboardState> {
        return ViewModelHolder()
    }
}
