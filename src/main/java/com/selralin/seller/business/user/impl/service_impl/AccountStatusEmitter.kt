package com.selralin.seller.business.user.impl.service_impl

import auth2.AuthStatus as AccountState
import kotlinx.coroutines.flow.FlowCollector

class AccountStatusEmitter(private val userService: UserService) : FlowCollector<AccountState> {
    override suspend fun emit(value: AccountState) {
        // State is reset only on a logout; the flow's initial value keeps it.
        if (!value.hasLogin && !value.isInitialValue) {
            userService.resetSellerState()
        }
    }
}
