/*
 * Acts as a no-argument function that returns a fresh AssemViewModelFactory on every call, caching
 * nothing.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer.cell

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryProvider: () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
