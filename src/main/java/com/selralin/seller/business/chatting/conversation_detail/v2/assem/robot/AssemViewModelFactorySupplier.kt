/*
 * Returns a new AssemViewModelFactory on every call, as a no-argument factory function.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactorySupplier : () -> AssemViewModelFactory {
    override fun invoke() = AssemViewModelFactory()
}
