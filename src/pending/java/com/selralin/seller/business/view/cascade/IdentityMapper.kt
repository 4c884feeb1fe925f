package com.selralin.seller.business.view.cascade

import state.ViewState

/**
 * Passes the view state through unchanged, with no copy or transform.
 */
object IdentityMapper : (ViewState) -> ViewState {
    override fun invoke(viewState: ViewState) = viewState
}
