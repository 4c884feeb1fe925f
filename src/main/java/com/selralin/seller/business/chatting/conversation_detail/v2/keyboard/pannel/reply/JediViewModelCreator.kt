/*
 * Stateless function that builds a new ViewModelHolder for ChatKeyboardState on every call, so no
 * two callers receive the same holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState
import kotlin.jvm.internal.Lambda

object JediViewModelCreator : Lambda<ViewModelHolder<ChatKeyboardState>>(0), () -> ViewModelHolder<ChatKeyboardState> {

    override fun invoke(): ViewModelHolder<ChatKeyboardState> {
        return ViewModelHolder()
    }
}
