package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * A new holder for ChatKeyboardState is created on every call, and nothing is cached between calls.
 */
object JediViewModelBuilderSupplier : Lambda<ViewModelHolder<ChatKeyboardState>>(0), Function0<ViewModelHolder<ChatKeyboardState>> {
    override fun invoke(): ViewModelHolder<ChatKeyboardState> = ViewModelHolder()
}
