package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

/**
 * Each invocation yields a fresh, empty ViewModelHolder for ChatKeyboardState; the object keeps no
 * cached holder.
 */
object ConversationViewModelProvider2 : Function0<ViewModelHolder<ChatKeyboardState>> {

    fun getViewModelHolder(): ViewModelHolder<ChatKeyboardState> {
        return ViewModelHolder()
    }

    override fun invoke(): ViewModelHolder<ChatKeyboardState> {
        return getViewModelHolder()
    }
}
