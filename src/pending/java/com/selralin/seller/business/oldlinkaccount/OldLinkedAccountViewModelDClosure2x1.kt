package com.selralin.seller.business.oldlinkaccount

/**
 * Marks an invite or unbind call done, which lets new ones start.
 */
internal object OldLinkedAccountViewModelDClosure2x1 : (OldLinkedAccountState) -> OldLinkedAccountState {
    override fun invoke(state: OldLinkedAccountState): OldLinkedAccountState =
        state.copy(loadState = LoadState.SUCCESS)
}
