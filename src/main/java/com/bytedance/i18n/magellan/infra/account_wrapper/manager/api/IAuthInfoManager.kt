package com.bytedance.i18n.magellan.infra.account_wrapper.manager.api

import accountsdk.AccountService
import auth2.AuthStatus
import kotlinx.coroutines.flow.StateFlow

/** The account state: whether a user is logged in, each status change, and the account SDK. */
interface IAuthInfoManager {
    val isLoggedIn: Boolean
    val authStatusFlow: StateFlow<AuthStatus>
    val accountInfo: AccountService
}
