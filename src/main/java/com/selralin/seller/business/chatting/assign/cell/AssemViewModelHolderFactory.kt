package com.selralin.seller.business.chatting.assign.cell

import im.cs.assign.AssignState
import com.bytedance.assem.arch.viewModel.StateStore
import app.bindings.ViewModelBinder

/**
 * Creates a new state holder for the assign state.
 */
object AssemViewModelHolderFactory : () -> StateStore<AssignState> {
    /**
     * Each call builds a fresh binder; nothing is cached, so callers that need one shared holder
     * must keep the result.
     */
    override fun invoke(): StateStore<AssignState> {
        return ViewModelBinder<AssignState>()
    }
}
