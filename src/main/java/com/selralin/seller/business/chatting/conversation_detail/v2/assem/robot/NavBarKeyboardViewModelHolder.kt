/*
 * Builds the same thing as NavBarKeyboardViewModelFactory: a new empty ViewModelHolder for
 * ChatKeyboardState on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

object NavBarKeyboardViewModelHolder : Function0<ViewModelHolder<ChatKeyboardState>> {
    override fun invoke(): ViewModelHolder<ChatKeyboardState> {
        return ViewModelHolder()
    }
}
