package com.selralin.seller.business.linkaccount.viewmodel

// Sets the view state to fail with an exception error
internal object ExceptionStateUpdate : (ViewState) -> ViewState {
    /**
     * Uses code -1 with a fixed message to mark an exception rather than a server failure code.
     */
    override fun invoke(prev: ViewState): ViewState =
        prev.copy(
            status = BindStatus.FAIL,
            errorInfo = ErrorInfo(-1, "exception error")
        )
}
