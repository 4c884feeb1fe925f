/*
 * Returns a freshly built ViewModelBinder typed to MultiSelectState each time it is invoked; the
 * singleton object holds no state, so separate calls never get the same binder.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import app.bindings.ViewModelBinder
import app.mux.model.MultiSelectState
import com.bytedance.assem.arch.viewModel.StateStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object NewAssemViewModelProviderAlt : Lambda<StateStore<MultiSelectState>>(0), Function0<StateStore<MultiSelectState>> {
    override fun invoke(): StateStore<MultiSelectState> {
        val viewModelBinder = ViewModelBinder<MultiSelectState>()
        return viewModelBinder
    }
}
