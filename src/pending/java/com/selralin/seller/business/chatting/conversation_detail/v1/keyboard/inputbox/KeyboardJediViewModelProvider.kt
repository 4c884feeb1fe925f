package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState
import kotlin.jvm.functions.Function0

/**
 * Returns a new empty ViewModelHolder for KeyboardState on each call; the holder is filled later
 * by its user.
 */
object KeyboardJediViewModelProvider : Function0<ViewModelHolder<KeyboardState>> {
    override fun invoke(): ViewModelHolder<KeyboardState> {
        return ViewModelHolder()
    }
}
