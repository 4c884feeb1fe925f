package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

object JediKeyboardViewModelHolderProvider2 : Function0<ViewModelHolder<ChatKeyboardState>> {
    /**
     * Each call yields a fresh, empty holder for ChatKeyboardState; callers must not expect a shared
     * instance.
     */
    fun createJediViewModel(): ViewModelHolder<ChatKeyboardState> = ViewModelHolder()
    override fun invoke(): ViewModelHolder<ChatKeyboardState> {
        return createJediViewModel()
    }
}
