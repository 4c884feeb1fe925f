/*
 * Enters LOADING and clears the error, but unlike StartLoadingReducer it keeps any existing
 * verifyResult.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object SetLoadingReducer : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state.copy(
            status = BindStatus.LOADING,
            error = null,
        )
    }
}
