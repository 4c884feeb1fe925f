/*
 * Acts as a no-argument factory typed to ChatKeyboardState; nothing is stored on the object, so
 * two calls never return the same holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

/**
 * Each call yields a fresh, empty ChatKeyboardState holder.
 */
object KeyboardMetaStoreProvider : () -> ViewModelHolder<ChatKeyboardState> {

    override fun invoke(): ViewModelHolder<ChatKeyboardState> {
        return ViewModelHolder()
    }
}
