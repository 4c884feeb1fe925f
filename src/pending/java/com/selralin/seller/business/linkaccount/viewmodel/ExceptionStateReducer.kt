/*
 * Turns any view state into FAIL with a fixed exception error, keeping its other fields; applied
 * when verification throws.
 */
package com.selralin.seller.business.linkaccount.viewmodel

object ExceptionStateReducer : Function1<ViewState, ViewState> {
    override fun invoke(viewstate: ViewState): ViewState {
        return viewstate.copy(
            status = BindStatus.FAIL,
            error = ErrorInfo(-1, "exception error")
        )
    }
}
