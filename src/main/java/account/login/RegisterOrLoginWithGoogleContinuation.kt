/*
 * Runs a Google sign-in as a suspending call by bridging the third-party auth manager's listener
 * callbacks into a coroutine. invoke starts an auth session, hands its handle to onResult, and
 * then suspends until the listener reports success or auth failure. In the meantime the listener
 * sends telemetry for each authorization response, cancel and error. Each of these is measured
 * from a shared start time that is reset after every report. When user info arrives, a two-step
 * verification screen is shown, and its ticket key is renamed before the data is passed back.
 */
package account.login

import android.app.Activity
import android.os.SystemClock
import app.account.model.EmailTicketResult
import app.registry.ServiceRegistry
import app.auth.telemetry.LoginEventReporter
import account.login2.syncPassportShopRegion as cachedShopRegion
import app.login2.AuthJsListener
import app.login2.AuthApi as IThirdPartyAuthManager
import authorize.AuthorizeErrorResponse
import account.model.ThirdPartyLoginResult
import com.selralin.seller.business.account.impl.business.twosv.verify.TwoSVActivity
import org.json.JSONObject
import authsession.AuthSession
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class RegisterOrLoginWithGoogleContinuation(
    private val activity: Activity,
    private val extras: Map<String, String>?,
    private val onResult: (AuthSession.Handle?) -> Unit
) : suspend (Map<String, Any>) -> EmailTicketResult {
    // Renames the "ticket" key to "verify_ticket" before handing the result on
    private class TicketKeyRenamingCallback(
        private val onSuccess: (Map<String, String>) -> Unit
    ) : Function1<Map<String, String>, Unit> {
        override fun invoke(extra: Map<String, String>) {
            // Only the key named ticket changes. If the map holds both ticket and verify_ticket,
            // mapKeys keeps the value that comes later.
            onSuccess(extra.mapKeys { if (it.key == "ticket") "verify_ticket" else it.key })
        }
    }

    class GoogleAuthCallback(
        private val cont: Continuation<ThirdPartyLoginResult>,
        private val startTime: AtomicReference<Long?>
    ) : AuthJsListener {
        /**
         * Holds the latest authorization response, so the final result can carry it and onError
         * can tell whether one was seen.
         */
        private var lastResponse: AuthorizeErrorResponse? = null

        override fun onUserInfo(
            respData: JSONObject?,
            onSuccess: (Map<String, String?>) -> Unit,
            onFail: () -> Unit
        ) {
            // The caller's success callback receives the renamed map, and the failure callback is
            // passed through untouched.
            TwoSVActivity.show(
                respData,
                "continue_with_google",
                TicketKeyRenamingCallback(onSuccess),
                onFail
            )
        }

        override fun onAuthFailed(resp: EmailTicketResult) {
            // Resumes invoke the same way success does, so only the returned EmailTicketResult
            // tells the two outcomes apart.
            cont.resume(ThirdPartyLoginResult(resp, lastResponse))
        }

        override fun onSuccess(resp: EmailTicketResult) {
            cont.resume(ThirdPartyLoginResult(resp, lastResponse))
        }

        override fun onResponse(resp: AuthorizeErrorResponse) {
            lastResponse = resp
            // A missing or non-numeric code is reported as -1.
            LoginEventReporter.reportThirdPlatformAuthResult(
                resp.code.orEmpty().toIntOrNull() ?: -1,
                resp.state,
                "continue_with_google",
                SystemClock.elapsedRealtime() - startTime.get()!!,
                resp.openId,
                "continue_with_google",
                "continue_with_google",
                "0"
            )
            // The reset makes the next report measure from this event rather than from the session
            // start.
            startTime.set(SystemClock.elapsedRealtime())
        }

        override fun onCancel() {
            LoginEventReporter.reportThirdPlatformAuthResult(
                0,
                "",
                "continue_with_google",
                SystemClock.elapsedRealtime() - startTime.get()!!,
                "",
                "continue_with_google",
                "continue_with_google",
                "0"
            )
            startTime.set(SystemClock.elapsedRealtime())
        }

        override fun onError(resp: EmailTicketResult) {
            // Only reported when no authorization response was received before
            if (lastResponse == null) {
                LoginEventReporter.reportLoginResultDetailed(
                    resp.errorCode,
                    resp.message,
                    "continue_with_google",
                    SystemClock.elapsedRealtime() - startTime.get()!!,
                    null,
                    "continue_with_google",
                    "continue_with_google",
                    resp.cachedShopRegion(),
                    true,
                    resp.profile
                )
            }
            startTime.set(SystemClock.elapsedRealtime())
        }
    }

    override suspend fun invoke(params: Map<String, Any>): EmailTicketResult {
        val result = suspendCoroutine<ThirdPartyLoginResult> { cont ->
            val startTime = AtomicReference<Long?>(SystemClock.elapsedRealtime())
            val callback = GoogleAuthCallback(cont, startTime)
            
            val authManager = ServiceRegistry.first(
                IThirdPartyAuthManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IThirdPartyAuthManager"
            )
            // onResult is called with the session handle straight away, before the coroutine
            // resumes.
            onResult(authManager.startAuthSession(activity, extras?.withDeviceRedirectInfo(), emptySet(), callback))
        }
        
        // Only the API response is returned, so the last authorization response held in the result
        // is dropped here.
        return result.userApiResponse
    }
}
