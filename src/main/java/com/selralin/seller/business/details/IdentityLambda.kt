/*
 * A shared function object that returns the ViewState it is given without changing it.
 */
package com.selralin.seller.business.details

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityLambda : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
