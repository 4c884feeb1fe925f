/*
 * Singleton factory that returns a fresh ViewModelBinder as the cascade selector StateStore each
 * time it is invoked.
 */
package com.selralin.seller.business.view.cascade

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import cascade.selector.CascadeSelectorState

object FallbackAssemVmFactory : () -> StateStore<CascadeSelectorState> {
    override fun invoke(): StateStore<CascadeSelectorState> {
        return ViewModelBinder()
    }
}
