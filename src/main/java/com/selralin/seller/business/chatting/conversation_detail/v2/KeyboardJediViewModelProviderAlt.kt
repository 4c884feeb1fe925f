/*
 * Every invocation constructs a separate ViewModelHolder typed to ChatKeyboardState. Nothing is
 * cached, so repeated calls never share one holder between callers.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

/**
 * 对应 Keyboard 的 ViewModel
 */
object KeyboardJediViewModelProviderAlt : () -> ViewModelHolder<ChatKeyboardState> {
    override fun invoke(): ViewModelHolder<ChatKeyboardState> {
        // 创建 ViewModelHolder
        return ViewModelHolder()
    }
}
