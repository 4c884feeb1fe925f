/*
 * Selects the status field of an OldLinkedAccountState, so it can serve as a state selector
 * function.
 */
package com.selralin.seller.business.oldlinkaccount

internal object StatusGetter : (OldLinkedAccountState) -> OldStatus {
    fun get(oldLinkedAccountState: OldLinkedAccountState): OldStatus {
        return oldLinkedAccountState.status
    }

    override fun invoke(oldLinkedAccountState: OldLinkedAccountState): OldStatus = get(oldLinkedAccountState)
}
