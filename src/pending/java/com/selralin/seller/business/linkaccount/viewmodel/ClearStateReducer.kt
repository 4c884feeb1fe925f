/*
 * Drops only the verification result and leaves status, error and every other field unchanged.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object ClearStateReducer : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state.copy(verifyResult = null)
    }
}
