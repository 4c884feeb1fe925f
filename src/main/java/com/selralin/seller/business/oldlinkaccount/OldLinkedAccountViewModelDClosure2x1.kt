/*
 * Maps a state to a copy whose action status is SUCCESS, with every other field kept.
 */
package com.selralin.seller.business.oldlinkaccount

import linkaccount.LinkAccountState
import linkaccount.LinkAccountStatus

internal object OldLinkedAccountViewModelDClosure2x1 : (LinkAccountState) -> LinkAccountState {
    override fun invoke(state: LinkAccountState): LinkAccountState =
        state.copy(status = LinkAccountStatus.SUCCESS)
}
