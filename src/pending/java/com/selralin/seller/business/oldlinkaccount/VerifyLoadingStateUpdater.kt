package com.selralin.seller.business.oldlinkaccount

/**
 * Sets the load state to LOADING before the verify call.
 */
internal object VerifyLoadingStateUpdater : (OldLinkedAccountState) -> OldLinkedAccountState {
    override fun invoke(state: OldLinkedAccountState): OldLinkedAccountState {
        return state.copy(
            loadState = LoadState.LOADING,
        )
    }
}
