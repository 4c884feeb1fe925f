package com.selralin.seller.business.oldlinkaccount

/**
 * Same result as a non-zero code, but for a thrown exception.
 */
internal object UnbindExceptionStateUpdater : (OldLinkedAccountState) -> OldLinkedAccountState {
    override fun invoke(state: OldLinkedAccountState): OldLinkedAccountState {
        return state.copy(
            loadState = LoadState.FAIL
        )
    }
}
