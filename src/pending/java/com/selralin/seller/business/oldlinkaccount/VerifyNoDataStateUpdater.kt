package com.selralin.seller.business.oldlinkaccount

import com.bytedance.i18n.magellan.mux_business.error.BusinessError

/**
 * A zero code that carries no data is still a failure, marked with code -1.
 */
internal object VerifyNoDataStateUpdater : (OldLinkedAccountState) -> OldLinkedAccountState {
    override fun invoke(state: OldLinkedAccountState): OldLinkedAccountState {
        return state.copy(
            loadState = LoadState.FAIL,
            error = BusinessError(-1, "no data"),
        )
    }
}
