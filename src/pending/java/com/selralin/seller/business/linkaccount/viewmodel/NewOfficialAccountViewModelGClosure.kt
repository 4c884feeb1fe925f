/*
 * Sets the loading status and drops any earlier error, which prepares the state for a new request.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object NewOfficialAccountViewModelGClosure :
    (NewOfficialAccountState) -> NewOfficialAccountState {
    override fun invoke(arg1: NewOfficialAccountState): NewOfficialAccountState {
        return arg1.copy(status = RequestStatus.LOADING, errorInfo = null)
    }
}
