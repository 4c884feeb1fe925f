/*
 * Supplies a ViewModelHolder<ChatKeyboardState> by building a separate holder on each call, so two
 * callers never receive the same instance from here.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

object KeyboardViewModelBuilderAlt : Function0<ViewModelHolder<ChatKeyboardState>> {
    override fun invoke(): ViewModelHolder<ChatKeyboardState> = createBuilder()
    fun createBuilder(): ViewModelHolder<ChatKeyboardState> = ViewModelHolder()
}
