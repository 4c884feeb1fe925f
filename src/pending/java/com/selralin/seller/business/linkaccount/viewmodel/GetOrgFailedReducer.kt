/*
 * Turns an org-list response with a non-zero code into a GET_ORG_FAILED state that carries the
 * response's code and message.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.janus.mobile.BaseResponse
import seller.ListOrgAccountData

internal class GetOrgFailedReducer(
    private val response: BaseResponse<ListOrgAccountData?>) : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        // Missing fields fall back to code -1 and an empty message, so an ErrorInfo is always
        // built and orgAccounts stays as it was.
        val code = response.code ?: -1
        val message = response.message ?: ""
        return state.copy(
            status = BindStatus.GET_ORG_FAILED,
            error = ErrorInfo(code, message),
        )
    }
}
