/*
 * Reducer for a non-zero bind code that is not handled elsewhere: sets FAIL and copies the
 * response code and message, defaulting to -1 and empty.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.janus.mobile.BaseResponse
import seller.BindOrgAccountData

internal class BindFallbackErrorReducer(private val resp: BaseResponse<BindOrgAccountData>) : (ViewState) -> ViewState {
    override fun invoke(s: ViewState): ViewState = s.copy(
        status = BindStatus.FAIL,
        error = ErrorInfo(resp.code ?: -1, resp.message ?: "")
    )
}
