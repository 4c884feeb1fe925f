/*
 * Moves the status to LOADING and drops any previous error; all other fields stay as they are.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object NewOfficialAccountViewModelCClosure : (ViewState) -> ViewState {
    override fun invoke(s: ViewState): ViewState = s.copy(status = BindStatus.LOADING, error = null)
}
