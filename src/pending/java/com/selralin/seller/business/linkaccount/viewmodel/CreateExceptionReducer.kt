/*
 * Stateless reducer for a thrown create request: sets BIND_FAIL with code -1 and a fixed message.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object CreateExceptionReducer : (ViewState) -> ViewState {
    override fun invoke(s: ViewState): ViewState = s.copy(
        status = BindStatus.BIND_FAIL,
        error = ErrorInfo(-1, "exception error")
    )
}
