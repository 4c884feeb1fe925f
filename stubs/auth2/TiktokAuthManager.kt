// Stand-in for the TikTok sign-in SDK's auth manager (sign-in is not rebuilt here): every authorization is refused.
package auth2

import android.app.Activity
import app.account.model.ApiResponse
import app.account.model.EmailTicketResult
import app.login2.AuthCallback
import app.login2.AuthJsListener
import app.login2.AuthResult
import app.login2.AuthScope
import authorize.AuthorizeErrorResponse
import authsession.AuthSession

object TiktokAuthManager {
    private const val REFUSED = -1
    private const val MESSAGE = "TikTok sign-in is not available"

    private val session = AuthSession()

    private fun refusal() = AuthorizeErrorResponse(errorCode = REFUSED, errorMessage = MESSAGE)

    private fun failed() = EmailTicketResult(false, 0).apply {
        errorCode = REFUSED
        message = MESSAGE
    }

    /**
     * In this stub every call answers at once with a refusal (code -1) and no sign-in screen
     * opens, unlike the real auth manager, which starts the user's authorization and reports its
     * outcome.
     */
    fun authorize(activity: Activity, scope: Set<AuthScope>, listener: AuthCallback) {
        listener.onResponse(refusal())
    }

    fun authorizeWithExtra(activity: Activity, extendInfo: Map<String, String>?, scope: Set<AuthScope>, listener: AuthJsListener) {
        listener.onResponse(refusal())
        listener.onAuthFailed(failed())
    }

    fun authorizeSilently(activity: Activity, scope: Set<AuthScope>, listener: AuthJsListener) {
        listener.onResponse(refusal())
        listener.onAuthFailed(failed())
    }

    fun release() = Unit

    fun getAuthSession(): AuthSession = session

    suspend fun fetchAuthCode(activity: Activity, clientId: String, scopes: List<String>, codeVerifier: String): AuthResult =
        AuthResult(success = false, errorCode = REFUSED, errorMessage = MESSAGE)

    suspend fun fetchCurrentUser(): ApiResponse = ApiResponse(false, 0).apply {
        errorCode = REFUSED
        message = MESSAGE
    }

    suspend fun exchangeAuthCode(authCode: String, codeVerifier: String, platformId: String, extendInfo: Map<String, String>?): EmailTicketResult =
        failed()

    /** No session is started: the listener hears the refusal. */
    fun startAuthSession(activity: Activity, extendInfo: Map<String, String>?, scope: Set<String>, listener: AuthJsListener): AuthSession.Handle? {
        listener.onResponse(refusal())
        listener.onAuthFailed(failed())
        return null
    }

    suspend fun authorizeAndFetch(activity: Activity, scope: Set<AuthScope>): EmailTicketResult = failed()
}
