/*
 * Returns a newly constructed ViewModelBinder as a CustomerDetailState StateStore each time;
 * nothing is kept between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import com.bytedance.assem.arch.viewModel.StateStore
import customerstate.CustomerDetailState
import app.bindings.ViewModelBinder

object EmptyAssemVmHolderFactory : () -> StateStore<CustomerDetailState> {

    override fun invoke(): StateStore<CustomerDetailState> {
        return ViewModelBinder()
    }
}
