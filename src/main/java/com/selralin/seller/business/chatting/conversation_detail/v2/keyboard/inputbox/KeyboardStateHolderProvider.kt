/*
 * Returns a new ViewModelHolder for ChatKeyboardState on every call, so callers never share a
 * holder; the object itself keeps no state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState
import kotlin.jvm.internal.Lambda

object KeyboardStateHolderProvider : Lambda<ViewModelHolder<ChatKeyboardState>>(0), () -> ViewModelHolder<ChatKeyboardState> {
    override fun invoke(): ViewModelHolder<ChatKeyboardState> {
        return ViewModelHolder<ChatKeyboardState>()
    }
}
