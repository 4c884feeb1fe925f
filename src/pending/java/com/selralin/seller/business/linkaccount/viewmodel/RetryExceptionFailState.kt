/*
 * Reducer marking the page failed with code -1 and message "exception error", matching
 * FetchOfficialAccountCoroutine's catch branch.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object RetryExceptionFailState : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState =
        state.copy(
            status = BindStatus.PAGE_FAIL,
            error = ErrorInfo(
                code = -1,
                message = "exception error"
            )
        )
}
