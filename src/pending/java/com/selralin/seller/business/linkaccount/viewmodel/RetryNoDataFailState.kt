/*
 * Reducer marking the page failed with code -1 and "no data", as when a successful reply carries
 * no payload.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object RetryNoDataFailState : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState =
        state.copy(
            status = BindStatus.PAGE_FAIL,
            error = ErrorInfo(
                code = -1,
                message = "no data"
            )
        )
}
