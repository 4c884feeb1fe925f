/*
 * Singleton function that calls ViewModelBinder afresh on every invoke to supply the state store
 * for CustomerDetailState.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import gl1.CustomerDetailState
import kotlin.jvm.functions.Function0

internal object DefaultViewModelHolder : Function0<StateStore<CustomerDetailState>> {
    override fun invoke() = ViewModelBinder<CustomerDetailState>()
}
