/*
 * Runs a TikTok sign-up or login authorization as a suspend function, requesting the scopes the
 * caller passes, and returns the resulting EmailTicketResult. invoke suspends while a
 * SignUpTikTokCallback holds the continuation. Only onSuccess and onAuthFailed resume it, with the
 * result and the last authorize response. Telemetry is tagged "sign_up_tiktok", and all callbacks
 * share one AtomicReference start time that each of them resets after reporting.
 */
package account.login

import android.app.Activity
import android.os.SystemClock
import account.login2.syncPassportShopRegion
import app.account.model.EmailTicketResult
import app.auth.telemetry.LoginEventReporter
import app.registry.ServiceRegistry
import app.login2.AuthApi
import app.login2.AuthJsListener
import app.login2.AuthScope
import account.model.ThirdPartyLoginResult
import com.selralin.seller.business.account.impl.business.twosv.verify.TwoSVActivity
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject
import authorize.AuthorizeErrorResponse

/**
 * providers is passed straight through as the scope set requested from AuthApi; params, when
 * present, goes through withDeviceRedirectInfo and is sent as extra data.
 */
internal class RegisterOrLoginTikTokContinuation(
    private val activity: Activity,
    private val params: Map<String, String>?,
    private val providers: Set<AuthScope>
) : suspend (Map<String, Any?>) -> EmailTicketResult {
    override suspend fun invoke(params: Map<String, Any?>): EmailTicketResult {
        // Stays suspended until the listener resumes it; resuming the same Continuation twice
        // throws IllegalStateException.
        val thirdPartyLoginResult = suspendCoroutine<ThirdPartyLoginResult> {
            val startTime = AtomicReference<Long?>(SystemClock.elapsedRealtime())

            val loginPlatform = LoginEventReporter.getLoginPlatform(activity)

            val listener = SignUpTikTokCallback(it, startTime, loginPlatform)


            // this.params selects the constructor map, because invoke's parameter of the same name
            // shadows it; a null map sends null rather than calling withDeviceRedirectInfo.
            ServiceRegistry.first(
                AuthApi::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IThirdPartyAuthManager"
            ).authorizeWithExtra(
                activity,
                this.params?.withDeviceRedirectInfo(),
                providers,
                listener
            )
        }
        return thirdPartyLoginResult.userApiResponse
    }

    private class SignUpTikTokCallback(
        private val continuation: Continuation<ThirdPartyLoginResult>,
        private val startTime: AtomicReference<Long?>,
        private val platform: String

    ) : AuthJsListener {

        /**
         * Set by onResponse and carried into ThirdPartyLoginResult; null means no authorize
         * response arrived, and only then does onError report.
         */
        private var response: AuthorizeErrorResponse? = null

        override fun onResponse(response: AuthorizeErrorResponse) {
            this.response = response
            // A null or non-numeric code such as "x" reports -1; elapsed time counts from the
            // start or the last callback's reset, e.g. 1000 to 1400 gives 400 ms.
            LoginEventReporter.reportThirdPlatformAuthResult(
                response.code?.toIntOrNull() ?: -1,
                response.state,
                "sign_up_tiktok",
                SystemClock.elapsedRealtime() - startTime.get()!!,
                response.openId,
                platform,
                "tiktok",
                LoginEventReporter.getInstalledTikTokVersion()
            )
            startTime.set(SystemClock.elapsedRealtime())
        }

        override fun onCancel() {
            // A cancel reports code 0 with an empty state and open id, and leaves the coroutine
            // suspended.
            LoginEventReporter.reportThirdPlatformAuthResult(
                0,
                "",
                "sign_up_tiktok",
                SystemClock.elapsedRealtime() - startTime.get()!!,
                "",
                platform,
                "tiktok",
                LoginEventReporter.getInstalledTikTokVersion()
            )
            startTime.set(SystemClock.elapsedRealtime())
        }

        override fun onSuccess(resp: EmailTicketResult) {
            continuation.resume(ThirdPartyLoginResult(resp, response))
        }

        override fun onUserInfo(
            respData: JSONObject?,
            onSuccess: (Map<String, String?>) -> Unit,
            onFail: () -> Unit
        ) {
            // TwoSVActivity gets the user-info JSON, the "sign_up_tiktok" tag, the key-renaming
            // wrapper around onSuccess, and onFail unchanged.
            val fn = SignUpTicketRenamer(onSuccess)
            TwoSVActivity.show(respData, "sign_up_tiktok", fn, onFail)
        }

        /**
         * Reported as a registration, while the log-in flow reports a login.
         */
        override fun onError(resp: EmailTicketResult) {
            // Only reported when no authorize response arrived before the error
            if (response == null) {
                LoginEventReporter.reportLoginResultDetailed(
                    resp.errorCode,
                    resp.message,
                    "sign_up_tiktok",
                    SystemClock.elapsedRealtime() - startTime.get()!!,
                    null,
                    platform,
                    "tiktok",
                    resp.syncPassportShopRegion(),
                    true,
                    resp.profile
                )
            }

            // The clock is reset every time, even when the report above was skipped because a
            // response had arrived.
            startTime.set(SystemClock.elapsedRealtime())
        }

        override fun onAuthFailed(resp: EmailTicketResult) {
            continuation.resume(ThirdPartyLoginResult(resp, response))
        }

        // Renames the "ticket" key to "verify_ticket" before passing the map on
        private class SignUpTicketRenamer(
            private val onSuccess: (Map<String, String>) -> Unit
        ) : (Map<String, String>) -> Unit {
            override fun invoke(extra: Map<String, String>) {
                // e.g. {ticket=t9} becomes {verify_ticket=t9}; other keys pass through, and on a
                // clash with an existing verify_ticket the later entry in iteration order wins.
                val new = extra.mapKeys {
                    when (it.key) {
                        "ticket" -> "verify_ticket"
                        else -> it.key
                    }
                }
                onSuccess(new)
            }
        }
    }
}
