package com.selralin.seller.business.oldlinkaccount

import com.bytedance.i18n.magellan.mux_business.error.BusinessError

/**
 * Failure from a thrown exception, not a server answer, so the error uses code -1 and a fixed
 * message.
 */
internal object VerifyExceptionStateUpdater : (OldLinkedAccountState) -> OldLinkedAccountState {
    override fun invoke(state: OldLinkedAccountState): OldLinkedAccountState {
        return state.copy(
            loadState = LoadState.FAIL,
            error = BusinessError(-1, "exception error")
        )
    }
}
