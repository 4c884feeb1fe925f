/*
 * Marks the state FAIL with a PageError of code -1 and message "no data"; applied when a code-0
 * verify response has a null payload.
 */
package com.selralin.seller.business.oldlinkaccount

import error.report.PageError
import linkaccount.LinkAccountState
import linkaccount.LinkAccountStatus


internal object VerifyNoDataStateUpdater : (LinkAccountState) -> LinkAccountState {
    override fun invoke(state: LinkAccountState): LinkAccountState {
        return state.copy(
            status = LinkAccountStatus.FAIL,
            error = PageError(-1, "no data"),
        )
    }
}
