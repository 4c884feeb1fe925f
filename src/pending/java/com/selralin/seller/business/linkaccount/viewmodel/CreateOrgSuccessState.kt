/*
 * Marks the state successful. The creation flow applies it after storing the props and opening the
 * page.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object CreateOrgSuccessState :
    (NewOfficialAccountState) -> NewOfficialAccountState {
    override fun invoke(arg1: NewOfficialAccountState): NewOfficialAccountState {
        return arg1.copy(status = RequestStatus.SUCCESS)
    }
}
