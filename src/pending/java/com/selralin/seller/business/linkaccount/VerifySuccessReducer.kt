/*
 * Reducer for a successful invite: it sets the status to success and stores the response payload
 * as invite data, which the caller has already checked is non-null.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.janus.mobile.BaseResponse
import seller.AppVerifyAndInviteShopCreatorData

internal class VerifySuccessReducer(val response: BaseResponse<AppVerifyAndInviteShopCreatorData>) : Function1<LinkedAccountState, LinkedAccountState> {
    override fun invoke(linkedAccountState: LinkedAccountState) = linkedAccountState.copy(
        status = ErrorDetail.SUCCESS, inviteData = response.data
    )
}
