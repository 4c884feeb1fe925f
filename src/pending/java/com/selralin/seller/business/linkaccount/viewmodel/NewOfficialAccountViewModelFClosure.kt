/*
 * Puts the state into loading and clears any earlier error before a request starts.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object NewOfficialAccountViewModelFClosure :
    (NewOfficialAccountState) -> NewOfficialAccountState {
    override fun invoke(arg1: NewOfficialAccountState): NewOfficialAccountState {
        return arg1.copy(status = RequestStatus.LOADING, errorInfo = null)
    }
}
