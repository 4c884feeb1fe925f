/*
 * Supplies view-model factories as a no-argument function; each invoke constructs a fresh
 * AssemViewModelFactory, so callers never share one factory instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.functions.Function0

object AssemViewModelFactoryProvider : Function0<AssemViewModelFactory> {
    override fun invoke(): AssemViewModelFactory {
        return createViewModelFactory()
    }

    fun createViewModelFactory(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
