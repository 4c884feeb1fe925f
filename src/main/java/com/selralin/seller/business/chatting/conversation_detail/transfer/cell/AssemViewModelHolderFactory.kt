package com.selralin.seller.business.chatting.conversation_detail.transfer.cell

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import im.transfer.TransferState

/**
 * Singleton supplier that creates the StateStore holding TransferState for an Assem-bound view
 * model.
 */
internal object AssemViewModelHolderFactory : () -> StateStore<TransferState> {
    override fun invoke(): StateStore<TransferState> {
        // Each call makes a new ViewModelBinder, so separate callers never share one store.
        return ViewModelBinder()
    }
}
