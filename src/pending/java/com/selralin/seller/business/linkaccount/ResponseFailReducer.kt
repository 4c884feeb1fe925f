/*
 * Reducer that marks the invite failed and copies the server response's code and message into the
 * error. It falls back to -1 and an empty message when either is null.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.magellan.mux_business.error.ErrorInfo
import com.bytedance.janus.mobile.BaseResponse
import seller.AppVerifyAndInviteShopCreatorData

internal class ResponseFailReducer(val response: BaseResponse<AppVerifyAndInviteShopCreatorData>) :
    Function1<LinkedAccountState, LinkedAccountState> {
    override fun invoke(linkedAccountState: LinkedAccountState) = linkedAccountState.copy(
        status = ErrorDetail.FAIL,
        error = ErrorInfo(
            response.code ?: -1, response.message ?: ""
        ),
    )
}
