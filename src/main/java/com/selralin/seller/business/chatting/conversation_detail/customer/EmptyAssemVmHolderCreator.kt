/*
 * Each invocation builds a new ViewModelBinder, typed as a StateStore of CustomerDetailState, so
 * no two callers share one.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import com.bytedance.assem.arch.viewModel.StateStore
import customerstate.CustomerDetailState
import app.bindings.ViewModelBinder

object EmptyAssemVmHolderCreator : () -> StateStore<CustomerDetailState> {

    override fun invoke(): StateStore<CustomerDetailState> {
        return ViewModelBinder()
    }
}
