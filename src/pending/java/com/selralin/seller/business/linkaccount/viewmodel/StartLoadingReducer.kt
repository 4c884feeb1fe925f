/*
 * Enters LOADING from a fresh start, clearing both the error and any earlier verification result.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object StartLoadingReducer : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state.copy(
            status = BindStatus.LOADING,
            error = null,
            verifyResult = null
        )
    }
}
