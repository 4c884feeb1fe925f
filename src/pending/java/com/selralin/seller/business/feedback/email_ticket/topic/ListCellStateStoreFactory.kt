/*
 * Creates a new ViewModelBinder on each invoke to serve as the StateStore for MultiSelectState.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import app.bindings.ViewModelBinder
import app.mux.model.MultiSelectState
import com.bytedance.assem.arch.viewModel.StateStore

internal object ListCellStateStoreFactory : () -> StateStore<MultiSelectState> {

    override fun invoke()= ViewModelBinder<MultiSelectState>()
}
