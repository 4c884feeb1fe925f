/*
 * Marks the state failed and keeps errorInfo as it was in the previous state.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object CreateOrgFailState :
    (NewOfficialAccountState) -> NewOfficialAccountState {
    override fun invoke(arg1: NewOfficialAccountState): NewOfficialAccountState {
        return arg1.copy(status = RequestStatus.FAIL)
    }
}
