/*
 * Object-level function whose every invoke calls ViewModelBinder again to give a state store typed
 * for CustomerDetailState.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import gl1.CustomerDetailState
import kotlin.jvm.functions.Function0

internal object ViewModelHolderFactory : Function0<StateStore<CustomerDetailState>> {
    override fun invoke() = ViewModelBinder<CustomerDetailState>()
}
