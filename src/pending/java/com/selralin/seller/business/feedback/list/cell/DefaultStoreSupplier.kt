/*
 * Builds a new ViewModelBinder as the DropdownState store on each call, so separate calls never
 * share one instance.
 */
package com.selralin.seller.business.feedback.list.cell

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import app.ticket.DropdownState

object DefaultStoreSupplier : Function0<StateStore<DropdownState>> {
    public override operator fun invoke(): StateStore<DropdownState> {
      return ViewModelBinder<DropdownState>()
    }
}
