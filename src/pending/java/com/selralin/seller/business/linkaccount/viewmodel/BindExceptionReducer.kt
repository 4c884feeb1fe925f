/*
 * Stateless reducer for a thrown bind request: sets FAIL with code -1 and a fixed message.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object BindExceptionReducer : (ViewState) -> ViewState {
    override fun invoke(s: ViewState): ViewState = s.copy(
        status = BindStatus.FAIL,
        error = ErrorInfo(-1, "exception error")
    )
}
