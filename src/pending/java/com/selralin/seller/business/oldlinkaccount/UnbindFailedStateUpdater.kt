package com.selralin.seller.business.oldlinkaccount

/**
 * Marks the unbind as failed when the server returns a non-zero code.
 */
internal object UnbindFailedStateUpdater : (OldLinkedAccountState) -> OldLinkedAccountState {
    override fun invoke(state: OldLinkedAccountState): OldLinkedAccountState {
        return state.copy(
            loadState = LoadState.FAIL
        )
    }
}
