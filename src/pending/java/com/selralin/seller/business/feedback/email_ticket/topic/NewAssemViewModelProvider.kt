/*
 * Creates a new ViewModelBinder for MultiSelectState on every invoke and returns it as a
 * StateStore, so no two calls share an instance.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import app.bindings.ViewModelBinder
import app.mux.model.MultiSelectState
import com.bytedance.assem.arch.viewModel.StateStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object NewAssemViewModelProvider : Lambda<StateStore<MultiSelectState>>(0), Function0<StateStore<MultiSelectState>> {
    override fun invoke(): StateStore<MultiSelectState> = ViewModelBinder<MultiSelectState>()
}
