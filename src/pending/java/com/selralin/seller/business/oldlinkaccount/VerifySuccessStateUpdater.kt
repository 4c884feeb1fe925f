package com.selralin.seller.business.oldlinkaccount

import com.bytedance.janus.mobile.BaseResponse
import seller.AppVerifyAndInviteShopCreatorData

/**
 * Stores the response data as verifyData; the caller only gets here after checking that the data
 * is non-null and the code is 0.
 */
internal class VerifySuccessStateUpdater(
    private val response: BaseResponse<AppVerifyAndInviteShopCreatorData>,
) : (OldLinkedAccountState) -> OldLinkedAccountState {
    override fun invoke(state: OldLinkedAccountState): OldLinkedAccountState {
        return state.copy(
            loadState = LoadState.SUCCESS,
            verifyData = response.data
        )
    }
}
