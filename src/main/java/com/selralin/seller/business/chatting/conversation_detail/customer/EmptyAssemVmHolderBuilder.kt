/*
 * Creates a fresh ViewModelBinder on every call and returns it as a StateStore for
 * CustomerDetailState; the object holds no state.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import com.bytedance.assem.arch.viewModel.StateStore
import customerstate.CustomerDetailState
import app.bindings.ViewModelBinder

object EmptyAssemVmHolderBuilder : () -> StateStore<CustomerDetailState> {

    override fun invoke(): StateStore<CustomerDetailState> {
        return ViewModelBinder()
    }
}
