/*
 * Marks the state FAIL with a PageError built from a verify response that came back with a nonzero
 * code.
 */
package com.selralin.seller.business.oldlinkaccount

import error.report.PageError
import linkaccount.LinkAccountState
import linkaccount.LinkAccountStatus

import com.bytedance.janus.mobile.BaseResponse
import seller.AppVerifyAndInviteShopCreatorData

internal class VerifyErrorStateUpdater(
    private val response: BaseResponse<AppVerifyAndInviteShopCreatorData>,
) : (LinkAccountState) -> LinkAccountState {
    override fun invoke(state: LinkAccountState): LinkAccountState {
        // A null code becomes -1 and a null message becomes an empty string.
        return state.copy(
            status = LinkAccountStatus.FAIL,
            error = PageError(response.code ?: -1, response.message ?: "")
        )
    }
}
