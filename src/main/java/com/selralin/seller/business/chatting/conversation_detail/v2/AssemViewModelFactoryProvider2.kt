/*
 * Builds a new AssemViewModelFactory on every invocation; the singleton object itself keeps no
 * state between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.functions.Function0

object AssemViewModelFactoryProvider2 : Function0<AssemViewModelFactory> {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
