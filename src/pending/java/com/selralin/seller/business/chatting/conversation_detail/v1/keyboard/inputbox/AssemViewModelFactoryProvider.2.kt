package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.functions.Function0

/**
 * Returns a new AssemViewModelFactory on each call; no instance is cached.
 */
object AssemViewModelFactoryProvider : Function0<AssemViewModelFactory> {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
