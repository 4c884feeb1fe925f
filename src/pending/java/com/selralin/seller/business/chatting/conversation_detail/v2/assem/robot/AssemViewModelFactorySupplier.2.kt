/*
 * Holds no state: each invoke constructs and returns a separate AssemViewModelFactory, so callers
 * never receive a shared factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

/**
 * Creates a new AssemViewModelFactory.
 */
object AssemViewModelFactorySupplier : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
