package com.selralin.seller.business.oldlinkaccount

import com.bytedance.i18n.magellan.mux_business.error.BusinessError
import com.bytedance.janus.mobile.BaseResponse
import seller.AppVerifyAndInviteShopCreatorData

/**
 * Copies the server code and message into the error; a missing code becomes -1 and a missing
 * message becomes empty text.
 */
internal class VerifyErrorStateUpdater(
    private val response: BaseResponse<AppVerifyAndInviteShopCreatorData>,
) : (OldLinkedAccountState) -> OldLinkedAccountState {
    override fun invoke(state: OldLinkedAccountState): OldLinkedAccountState {
        return state.copy(
            loadState = LoadState.FAIL,
            error = BusinessError(response.code ?: -1, response.message ?: "")
        )
    }
}
