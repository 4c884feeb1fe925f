/*
 * Keeps one process-wide login status for the app. refresh reads the account service's login flag,
 * current user and token into a state flow, registers sessionListener and asks AuthManager to
 * refresh the session. After that, each listener event rebuilds the status from the same sources
 * and publishes it to the flow, the volatile flag, every AuthStatusListener found in
 * ServiceRegistry and the AppLog user id. Until refresh runs, collectors only see the initial
 * placeholder.
 */
package auth2

import account.model.toAccountInfo
import accountsdk.AccountService
import accountsdk.CacheEvictor
import user.UserEntity as AppContext
import app.login2.AuthStatusListener
import app.login2.AuthInfoManager as IAuthInfoManager
import com.bytedance.sdk.account.impl.AccountDelegate
import com.ss.android.common.applog.AppLog
import com.ss.android.token.TokenManager
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.registry.ServiceRegistry
/**
 * Single source of truth for account status.
 * */
object AccountManager2 : IAuthInfoManager {

    private var scope: CoroutineScope? = null

    /**
     * Volatile so that a write from setLoggedIn, including one from the listener callback, is seen
     * by isLoggedIn reads on other threads.
     */
    @Volatile
    private var loggedIn = false

    /**
     * Placeholder with isInitialValue set, so collectors can tell it apart from a real status
     * before refresh runs.
     */
    private val mutableState = MutableStateFlow(
        AuthStatus(
            false,
            null,
            null,
            null,
            isInitialValue = true
        )
    )

    override val isLoggedIn: Boolean
        get() = loggedIn
    override val authStatusFlow: StateFlow<AuthStatus> = mutableState
    /**
     * Built once, when the object is first touched, from the context of the first registered
     * app-context provider, so that provider must already be registered by then.
     */
    override val accountInfo: AccountService = AccountDelegate.instance(
        ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context
    )

    val appContext: AppContext get() = accountInfo.getAppContext()

    fun refresh() {
        // The event slot is null here because this status comes from a direct read, not from a
        // listener event.
        val authStatus = AuthStatus(accountInfo.isLogin(), currentUser(), TokenManager.getToken(), null)
        mutableState.value = authStatus
        accountInfo.addListener(sessionListener)
        AuthManager.refreshSession()
        // The flag is set last, so the flow can briefly hold the new status while isLoggedIn still
        // returns the old value.
        setLoggedIn(authStatus.hasLogin)
    }

    fun setLoggedIn(isLogin: Boolean) {
        loggedIn = isLogin
    }

    /**
     * A logged-in user with uid 42 sets the AppLog user id to 42. Being logged out, or logged in
     * with no user info, sets it to 0.
     */
    private fun syncAppLogUser(isLogin: Boolean) {
        if (isLogin) {
            val userInfo = currentUser()
            if (userInfo == null) {
                AppLog.setUserId(0)
            } else {
                AppLog.setUserId(userInfo.uid)
            }
        } else {
            AppLog.setUserId(0)
        }
    }

    private fun currentUser() = accountInfo.getAppContext().toAccountInfo()

    /**
     * Builds the status with the triggering event attached. It then updates the flow and flag
     * before notifying listeners, so a listener that reads isLoggedIn sees the new value.
     */
    private val sessionListener = CacheEvictor { event ->
        val newAuthStatus = AuthStatus(
            accountInfo.isLogin(),
            currentUser(),
            TokenManager.getToken(),
            event
        )
        mutableState.value = newAuthStatus
        setLoggedIn(newAuthStatus.hasLogin)
        ServiceRegistry.iterator(
            AuthStatusListener::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthStatusListener"
        ).forEach {
            it.onAuthStatusChanged(newAuthStatus)
        }
        syncAppLogUser(newAuthStatus.hasLogin)
        if (!accountInfo.isLogin()) {
            scope?.coroutineContext?.let { it.cancel() }
            scope = null
        }
    }
}
