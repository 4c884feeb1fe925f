package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState

/**
 * Each call yields a fresh, empty KeyboardState holder.
 */
object KeyboardMetaStoreProvider : () -> ViewModelHolder<KeyboardState> {

    override fun invoke(): ViewModelHolder<KeyboardState> {
        return ViewModelHolder()
    }
}
