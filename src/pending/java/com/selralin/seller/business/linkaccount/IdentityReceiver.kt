/*
 * Returns the AccountEntranceState it is given unchanged, as the last argument to the activity's
 * view model lazy.
 */
package com.selralin.seller.business.linkaccount

import com.selralin.seller.business.linkaccount.viewmodel.AccountEntranceState

internal object IdentityReceiver : (AccountEntranceState) -> AccountEntranceState {
    override fun invoke(receiver: AccountEntranceState): AccountEntranceState = receiver
}
