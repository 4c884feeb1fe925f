package com.selralin.seller.business.linkaccount.viewmodel

// Sets the view state to unlink success
internal object UnlinkSuccessStateUpdate : (ViewState) -> ViewState {
    /**
     * Success is given an error info with code 0 and an empty message instead of null.
     */
    override fun invoke(prev: ViewState): ViewState =
        prev.copy(
            status = BindStatus.UNLINK_SUCCESS,
            errorInfo = ErrorInfo(code = 0, message = "")
        )
}
