package com.selralin.seller.business.linkaccount.viewmodel

// Updates the view state to loading state during unlinking process and clears the error
internal object NewOfficialAccountViewModelVClosure : (ViewState) -> ViewState {
    /**
     * Same change as the loading update: sets loading and clears any old error.
     */
    override fun invoke(prev: ViewState): ViewState =
        prev.copy(status = BindStatus.LOADING, errorInfo = null)
}
