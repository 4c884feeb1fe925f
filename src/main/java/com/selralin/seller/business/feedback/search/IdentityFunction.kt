/*
 * A singleton function that returns the ViewState it receives unchanged.
 */
package com.selralin.seller.business.feedback.search

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(viewState: ViewState): ViewState = viewState
}
