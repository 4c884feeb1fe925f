/*
 * Supplies AssemViewModelFactory instances, and each invoke builds a new factory rather than
 * reusing one.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer.cell

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ViewModelFactoryProvider : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}
