/*
 * Creates a fresh AssemViewModelFactory each time it is invoked; nothing is cached between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.functions.Function0

object DefaultViewModelFactoryProvider : Function0<AssemViewModelFactory> {
    override fun invoke() = AssemViewModelFactory()
}
