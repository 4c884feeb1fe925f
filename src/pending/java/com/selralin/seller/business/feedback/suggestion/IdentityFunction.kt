package com.selralin.seller.business.feedback.suggestion

import state.ViewState

/**
 * Returns the state it receives, unchanged.
 */
object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
