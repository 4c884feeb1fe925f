/*
 * Sets LOADING and clears any earlier error, leaving other fields unchanged.
 */
package com.selralin.seller.business.linkaccount.viewmodel

object LoadingStateReducer : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state.copy(status = BindStatus.LOADING, error = null)
    }
}
