/*
 * Sets the status to LOADING and keeps every other field, including any earlier error or verify
 * data.
 */
package com.selralin.seller.business.oldlinkaccount

import linkaccount.LinkAccountState
import linkaccount.LinkAccountStatus

internal object VerifyLoadingStateUpdater : (LinkAccountState) -> LinkAccountState {
    override fun invoke(state: LinkAccountState): LinkAccountState {
        return state.copy(
            status = LinkAccountStatus.LOADING,
        )
    }
}
