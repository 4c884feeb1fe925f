/*
 * Turns a server response with a non-zero code into a failed state that carries the response's
 * code and message.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.janus.mobile.BaseResponse
import seller.AppCommonData

internal class CreateOrgResponseError(
    private val response: BaseResponse<AppCommonData?>,
) : (NewOfficialAccountState) -> NewOfficialAccountState {
    override fun invoke(arg1: NewOfficialAccountState): NewOfficialAccountState {
        // Missing fields become -1 and an empty message, so ErrorInfo always gets non-null values.
        val code = response.code ?: -1
        val msg = response.message ?: ""

        return arg1.copy(
            status = RequestStatus.FAIL,
            errorInfo = ErrorInfo(code, msg),
        )
    }
}
