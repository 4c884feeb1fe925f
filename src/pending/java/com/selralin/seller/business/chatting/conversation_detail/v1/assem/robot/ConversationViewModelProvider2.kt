package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState

/**
 * Each invocation yields a fresh, empty ViewModelHolder for KeyboardState; the object keeps no
 * cached holder.
 */
object ConversationViewModelProvider2 : Function0<ViewModelHolder<KeyboardState>> {

    fun getViewModelHolder(): ViewModelHolder<KeyboardState> {
        return ViewModelHolder()
    }

    override fun invoke(): ViewModelHolder<KeyboardState> {
        return getViewModelHolder()
    }
}
