/*
 * Produces the view state for a verify response with code 0 and non-null data, clearing any
 * earlier error.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import seller.TTUserInfo
import seller.VerifyOrgAccountData

class VerifySuccessReducer(
    private val model: NewOfficialAccountViewModel,
    private val data: VerifyOrgAccountData,
    private val info: TTUserInfo
) : Function1<ViewState, ViewState> {
    override fun invoke(state: ViewState): ViewState {
        return state.copy(
            status = BindStatus.VERIFY_ORG_SUCCESS,
            error = null,
            verifyResult = VerifyResult(NewOfficialAccountViewModel.resolveVerifyStatus(
                this.model,
                this.data
            ), info = this.info, data = this.data)
        )
    }
}
