/*
 * Reducer that copies the state with status LOADING, other fields unchanged.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object ClearLoadingState : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState =
        state.copy(status = BindStatus.LOADING)
}
