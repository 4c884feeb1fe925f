package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

/**
 * Returns a fresh b_2 typed on ChatKeyboardState for each call.
 */
object KeyboardVmProvider : () -> b_2<ChatKeyboardState> {
    override fun invoke(): b_2<ChatKeyboardState> = b_2()
}
