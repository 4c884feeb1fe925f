/*
 * Marks the state FAIL with a PageError of code -1 and a fixed message; applied when the
 * verify-and-invite call throws.
 */
package com.selralin.seller.business.oldlinkaccount

import error.report.PageError
import linkaccount.LinkAccountState
import linkaccount.LinkAccountStatus


internal object VerifyExceptionStateUpdater : (LinkAccountState) -> LinkAccountState {
    override fun invoke(state: LinkAccountState): LinkAccountState {
        return state.copy(
            status = LinkAccountStatus.FAIL,
            error = PageError(-1, "exception error")
        )
    }
}
