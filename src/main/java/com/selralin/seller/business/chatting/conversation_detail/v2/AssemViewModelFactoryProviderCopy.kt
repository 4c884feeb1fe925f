/*
 * Creates a new AssemViewModelFactory per invocation, for use wherever a zero-argument supplier of
 * that factory type is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.functions.Function0

object AssemViewModelFactoryProviderCopy : Function0<AssemViewModelFactory> {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
