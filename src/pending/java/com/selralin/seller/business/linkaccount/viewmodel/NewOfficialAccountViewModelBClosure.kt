/*
 * Moves the status to LOADING and clears any previous error, keeping other fields.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object NewOfficialAccountViewModelBClosure : (ViewState) -> ViewState {
    override fun invoke(s: ViewState): ViewState = s.copy(status = BindStatus.LOADING, error = null)
}
