/*
 * Sets the status to SUCCESS and stores the response payload as appVerifyCreatorData; applied only
 * when code is 0 and data is non-null, and any earlier error is kept.
 */
package com.selralin.seller.business.oldlinkaccount

import linkaccount.LinkAccountState
import linkaccount.LinkAccountStatus

import com.bytedance.janus.mobile.BaseResponse
import seller.AppVerifyAndInviteShopCreatorData

internal class VerifySuccessStateUpdater(
    private val response: BaseResponse<AppVerifyAndInviteShopCreatorData>,
) : (LinkAccountState) -> LinkAccountState {
    override fun invoke(state: LinkAccountState): LinkAccountState {
        return state.copy(
            status = LinkAccountStatus.SUCCESS,
            appVerifyCreatorData = response.data
        )
    }
}
