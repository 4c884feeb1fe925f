package com.selralin.seller.business.chatting.assign.cell

import im.cs.assign.AssignState
import com.bytedance.assem.arch.viewModel.StateStore
import app.bindings.ViewModelBinder

/**
 * Creates a new state holder for the assign state.
 */
object NewViewModelHolderProvider : () -> StateStore<AssignState> {
    /**
     * A new binder is built on every call, exactly as in AssemViewModelHolderFactory.
     */
    override fun invoke(): StateStore<AssignState> {
        return ViewModelBinder<AssignState>()
    }
}
