/*
 * Marks the flow as FAIL with error code -1 and a fixed message, while orgAccounts keeps its
 * previous value.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object GetOrgExceptionReducer : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state.copy(
            status = BindStatus.FAIL,
            error = ErrorInfo(-1, "exception error"),
        )
    }
}
