/*
 * A function object that returns the given view state unchanged.
 */
package com.selralin.seller.business.details

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
