/*
 * Records a successful org lookup, clears any error and replaces the account list with the
 * accounts from the response.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.janus.mobile.BaseResponse
import seller.ListOrgAccountData

internal class GetOrgSuccessReducer(
    private val response: BaseResponse<ListOrgAccountData?>) : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        // If data is null, orgAccounts becomes null here, unlike the empty list that
        // GetOrgEmptyReducer sets.
        val data = response.data
        return state.copy(
            status = BindStatus.GET_ORG_SUCCESS,
            error = null,
            orgAccounts = data?.accounts
        )
    }
}
