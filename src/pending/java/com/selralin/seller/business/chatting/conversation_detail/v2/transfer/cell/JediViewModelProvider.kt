/*
 * Supplies TransferViewState view-model holders through a no-argument function.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer.cell

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v2.transfer.TransferViewState

/**
 * 制造一个新的 ViewModelHolder
 */
object JediViewModelProvider : () -> ViewModelHolder<TransferViewState> {
    override fun invoke(): ViewModelHolder<TransferViewState> {
        // Nothing is cached, so two calls never return the same holder.
        return ViewModelHolder()
    }
}
