package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState
import kotlin.jvm.internal.Lambda

object KeyboardStateHolderProvider : Lambda<ViewModelHolder<KeyboardState>>(0), () -> ViewModelHolder<KeyboardState> {
    override fun invoke(): ViewModelHolder<KeyboardState> {
        // Each call builds a new, empty holder; state is not shared between invocations.
        return ViewModelHolder<KeyboardState>()
    }
}
