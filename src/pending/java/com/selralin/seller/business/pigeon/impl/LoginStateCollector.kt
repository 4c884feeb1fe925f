/*
 * Resets all authentication state to defaults whenever the login-state flow reports a logged-out
 * user.
 */
package com.selralin.seller.business.pigeon.impl

import auth.AuthInfo
import auth.AuthStatus
import auth.IdcInfo
import kotlinx.coroutines.flow.FlowCollector

class LoginStateCollector(private val impl: IMAuthServiceImpl) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A true value (logged in) is ignored; fresh credentials arrive separately through
        // PigeonAuthInfoCollector.
        if (!value) { // logout
            impl.authInfoState.value = AuthInfo()
            impl.idcState.value = IdcInfo()
            impl.statusState.value = AuthStatus.DEFAULT
        }
    }
}
