/*
 * Sets the state's status to FAIL and keeps every other field; applied when the unbind call
 * throws.
 */
package com.selralin.seller.business.oldlinkaccount

import linkaccount.LinkAccountState
import linkaccount.LinkAccountStatus

internal object UnbindExceptionStateUpdater : (LinkAccountState) -> LinkAccountState {
    override fun invoke(state: LinkAccountState): LinkAccountState {
        return state.copy(
            status = LinkAccountStatus.FAIL
        )
    }
}
