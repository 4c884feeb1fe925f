package com.selralin.seller.business.linkaccount.viewmodel

// Updates the view state to loading state and clears the error
internal object LoadingStateUpdate : (ViewState) -> ViewState {
    /**
     * Clears the error so that a previous failure is not shown while loading.
     */
    override fun invoke(prev: ViewState): ViewState =
        prev.copy(
            status = BindStatus.LOADING,
            errorInfo = null
        )
}
