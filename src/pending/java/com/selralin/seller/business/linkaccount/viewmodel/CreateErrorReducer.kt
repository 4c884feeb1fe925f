/*
 * Reducer for a missing or non-zero create-bind code: sets BIND_FAIL rather than FAIL, with the
 * response code and message, or -1 and an empty message.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.janus.mobile.BaseResponse
import seller.BindOrgAccountData

internal class CreateErrorReducer(private val resp: BaseResponse<BindOrgAccountData>) : (ViewState) -> ViewState {
    override fun invoke(s: ViewState): ViewState = s.copy(
        status = BindStatus.BIND_FAIL,
        error = ErrorInfo(resp.code ?: -1, resp.message ?: "")
    )
}
