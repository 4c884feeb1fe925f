/*
 * Refreshes the activity's account info on every emitted AuthStatus, whatever its value.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import auth2.AuthStatus
import kotlinx.coroutines.flow.FlowCollector

class AmInfoFlowCollector(private val activity: AccountInfoActivity) : FlowCollector<AuthStatus> {
    override suspend fun emit(value: AuthStatus) {
        activity.updateAccountInfo()
    }
}
