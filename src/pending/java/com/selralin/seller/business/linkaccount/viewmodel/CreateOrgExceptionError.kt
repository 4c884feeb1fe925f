/*
 * Marks the state failed with code -1 and a generic message; the creation flow applies it when its
 * request throws.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object CreateOrgExceptionError : (NewOfficialAccountState) -> NewOfficialAccountState {
    override fun invoke(it: NewOfficialAccountState) =
        it.copy(
            status = RequestStatus.FAIL,
            errorInfo = ErrorInfo(
                -1,
                "exception error"
            )
        )
}
