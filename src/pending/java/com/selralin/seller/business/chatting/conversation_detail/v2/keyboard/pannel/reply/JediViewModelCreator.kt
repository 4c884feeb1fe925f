package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState
import kotlin.jvm.internal.Lambda

object JediViewModelCreator : Lambda<ViewModelHolder<KeyboardState>>(0), () -> ViewModelHolder<KeyboardState> {

    /**
     * A new empty holder is returned on every call; callers that need one shared holder must keep
     * it themselves.
     */
    override fun invoke(): ViewModelHolder<KeyboardState> {
        return ViewModelHolder()
    }
}
