/*
 * Implements AuthApi by forwarding each call unchanged to TiktokAuthManager, so callers code
 * against the interface while that object does the work. No method adds checks, state or error
 * handling: arguments, results, nulls and exceptions pass straight through, and the suspending
 * methods suspend inside the delegate's own calls.
 */
package auth2

import android.app.Activity
import app.account.model.ApiResponse
import app.account.model.EmailTicketResult
import app.login2.AuthApi
import app.login2.AuthCallback
import app.login2.AuthJsListener
import app.login2.AuthResult
import app.login2.AuthScope
import authsession.AuthSession

/**
 * AuthApi implementation that delegates to TiktokAuthManager.
 */
internal class AuthManagerDelegate : AuthApi {

    /**
     * This is a reference to a single object, so every instance of this class shares its state,
     * and release() through one instance affects all others.
     */
    private val delegate = TiktokAuthManager

    override fun authorize(activity: Activity, scope: Set<AuthScope>, listener: AuthCallback) =
        delegate.authorize(activity, scope, listener)

    override fun authorizeWithExtra(
        activity: Activity,
        extendInfo: Map<String, String>?,
        scope: Set<AuthScope>,
        listener: AuthJsListener,
    ) = delegate.authorizeWithExtra(activity, extendInfo, scope, listener)

    override fun release() = delegate.release()

    override fun getAuthSession(): AuthSession = delegate.getAuthSession()

    override suspend fun fetchAuthCode(
        activity: Activity,
        clientId: String,
        scopes: List<String>,
        codeVerifier: String,
    ): AuthResult = delegate.fetchAuthCode(activity, clientId, scopes, codeVerifier)

    override suspend fun fetchCurrentUser(): ApiResponse = delegate.fetchCurrentUser()

    override suspend fun exchangeAuthCode(
        authCode: String,
        codeVerifier: String,
        platformId: String,
        extendInfo: Map<String, String>?,
    ): EmailTicketResult = delegate.exchangeAuthCode(authCode, codeVerifier, platformId, extendInfo)

    /**
     * The handle may be null; this layer adds no fallback, so callers must check it.
     */
    override fun startAuthSession(
        activity: Activity,
        extendInfo: Map<String, String>?,
        scope: Set<String>,
        listener: AuthJsListener,
    ): AuthSession.Handle? = delegate.startAuthSession(activity, extendInfo, scope, listener)

    override fun authorizeSilently(activity: Activity, scope: Set<AuthScope>, listener: AuthJsListener) =
        delegate.authorizeSilently(activity, scope, listener)

    override suspend fun authorizeAndFetch(activity: Activity, scope: Set<AuthScope>): EmailTicketResult =
        delegate.authorizeAndFetch(activity, scope)
}
