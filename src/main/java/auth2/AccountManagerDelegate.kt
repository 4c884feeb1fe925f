/*
 * Forwards AccountManager2's login flag, account service and status flow through a separate
 * instance of the same interface, reading the singleton on every access.
 */
package auth2

import accountsdk.AccountService
import app.login2.AuthInfoManager as IAuthInfoManager
import kotlinx.coroutines.flow.StateFlow

class AccountManagerDelegate : IAuthInfoManager {

    private val manager = AccountManager2

    override val isLoggedIn: Boolean
        get() = manager.isLoggedIn

    override val accountInfo: AccountService
        get() = manager.accountInfo

    override val authStatusFlow: StateFlow<AuthStatus>
        get() = manager.authStatusFlow
}
