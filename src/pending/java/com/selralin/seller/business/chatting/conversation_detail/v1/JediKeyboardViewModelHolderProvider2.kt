package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState

object JediKeyboardViewModelHolderProvider2 : Function0<ViewModelHolder<KeyboardState>> {
    /**
     * Each call yields a fresh, empty holder for KeyboardState; callers must not expect a shared
     * instance.
     */
    fun createJediViewModel(): ViewModelHolder<KeyboardState> = ViewModelHolder()
    override fun invoke(): ViewModelHolder<KeyboardState> {
        return createJediViewModel()
    }
}
