/*
 * Supplies an empty ViewModelHolder typed for ChatKeyboardState, a new holder on every call, from
 * a stateless singleton.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState
import kotlin.jvm.functions.Function0

internal object KeyboardStoreViewModelCreator : Function0<ViewModelHolder<ChatKeyboardState>> {
    override fun invoke(): ViewModelHolder<ChatKeyboardState> {
        return ViewModelHolder()
    }
}
