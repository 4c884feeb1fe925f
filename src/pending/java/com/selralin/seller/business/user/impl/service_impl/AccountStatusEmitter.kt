package com.selralin.seller.business.user.impl.service_impl

import accountstate.AccountState
import kotlinx.coroutines.flow.FlowCollector

class AccountStatusEmitter(private val userService: UserService) : FlowCollector<AccountState> {
    override suspend fun emit(value: AccountState) {
        // State is reset only when the account is fully logged out; a login in progress keeps it.
        if (!value.isLoggedIn() && !value.isLoggingIn()) {
            userService.resetState()
        }
    }
}
