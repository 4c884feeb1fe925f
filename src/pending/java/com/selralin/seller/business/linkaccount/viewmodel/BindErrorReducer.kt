/*
 * Reducer that marks the bind as FAIL and carries the response code and message, falling back to
 * -1 and an empty message when either is null.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.janus.mobile.BaseResponse
import seller.BindOrgAccountData

internal class BindErrorReducer(private val resp: BaseResponse<BindOrgAccountData>) : (ViewState) -> ViewState {
    override fun invoke(s: ViewState): ViewState = s.copy(
        status = BindStatus.FAIL,
        error = ErrorInfo(resp.code ?: -1, resp.message ?: "")
    )
}
