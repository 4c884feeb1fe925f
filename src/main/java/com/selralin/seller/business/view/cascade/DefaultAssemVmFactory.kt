/*
 * Singleton factory that creates a new ViewModelBinder as the StateStore for cascade selector
 * state on every invocation.
 */
package com.selralin.seller.business.view.cascade

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import cascade.selector.CascadeSelectorState

object DefaultAssemVmFactory : () -> StateStore<CascadeSelectorState> {
    override fun invoke(): StateStore<CascadeSelectorState> {
        return ViewModelBinder()
    }
}
