/*
 * Creates a new AssemViewModelFactory on each call; the singleton holds no state, so every caller
 * receives its own factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.internal.Lambda

object AssemViewModelFactoryProvider : Lambda<AssemViewModelFactory>(0), () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
