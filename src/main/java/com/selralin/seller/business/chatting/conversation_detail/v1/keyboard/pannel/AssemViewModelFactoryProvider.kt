/*
 * Singleton supplier that builds a new AssemViewModelFactory on every invocation and caches no
 * instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.functions.Function0

object AssemViewModelFactoryProvider : Function0<AssemViewModelFactory> {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
