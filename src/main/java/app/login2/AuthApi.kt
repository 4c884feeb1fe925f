/*
 * Declares the authorization entry points. Callback flows take an Activity and report through
 * AuthCallback or AuthJsListener. Suspending flows return their result directly. Scopes arrive as
 * AuthScope sets, except in startAuthSession and fetchAuthCode, which take raw strings.
 */
package app.login2

import android.app.Activity
import app.account.model.ApiResponse
import app.account.model.EmailTicketResult
import authsession.AuthSession

/**
 * 授权接口
 */
interface AuthApi {

    /**
     * 授权
     */
    fun authorize(
        activity: Activity,
        scope: Set<AuthScope>,
        listener: AuthCallback
    )

    fun getAuthSession(): AuthSession

    fun release()

    /**
     * Takes the code and verifier strings as separate arguments, so the caller keeps both until
     * this call.
     */
    suspend fun exchangeAuthCode(
        authCode: String,
        codeVerifier: String,
        platformId: String,
        extendInfo: Map<String, String>?
    ): EmailTicketResult?

    fun authorizeWithExtra(
        activity: Activity,
        extendInfo: Map<String, String>?,
        scope: Set<AuthScope>,
        listener: AuthJsListener
    )

    /**
     * Suspending counterpart of authorize: the result comes back as the return value rather than
     * through a listener, and may be null.
     */
    suspend fun authorizeAndFetch(
        activity: Activity, scope: Set<AuthScope>
    ): EmailTicketResult?

    fun startAuthSession(
        activity: Activity,
        extendInfo: Map<String, String>?,
        scope: Set<String>,
        listener: AuthJsListener
    ): AuthSession.Handle?

    suspend  fun fetchAuthCode(
        activity: Activity,
        clientId: String,
        scopes: List<String>,
        codeVerifier: String
    ): AuthResult

    fun authorizeSilently(
        activity: Activity,
        scope: Set<AuthScope>,
        listener: AuthJsListener
    )

    /**
     * Returns a non-null ApiResponse, unlike the nullable results of the other suspending calls.
     */
    suspend fun fetchCurrentUser(): ApiResponse
}
