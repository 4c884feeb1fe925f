/*
 * Marks the state failed with code -1 and a fixed generic message, the same result that
 * CreateOrgExceptionError produces.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object NewOfficialAccountViewModelGClosure2x1 :
    (NewOfficialAccountState) -> NewOfficialAccountState {
    override fun invoke(arg1: NewOfficialAccountState): NewOfficialAccountState {
        return arg1.copy(
            status = RequestStatus.FAIL,
            errorInfo = ErrorInfo(-1, "exception error"),
        )
    }
}
