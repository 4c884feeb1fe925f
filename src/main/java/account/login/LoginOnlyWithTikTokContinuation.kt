/*
 * Runs a silent TikTok authorization as a suspend function and returns the EmailTicketResult it
 * yields. invoke suspends a coroutine and hands AuthApi a LogInTikTokCallback that holds the
 * continuation. Only onSuccess and onAuthFailed resume it, each wrapping the result with the last
 * authorize response. The callbacks share one AtomicReference start time, so each telemetry report
 * measures the time since the previous event and then restarts the clock.
 */
package account.login

import android.app.Activity
import android.os.SystemClock
import account.login2.syncPassportShopRegion
import account.model.ThirdPartyLoginResult
import app.account.model.EmailTicketResult
import app.auth.telemetry.LoginEventReporter
import app.registry.ServiceRegistry
import app.login2.AuthApi
import app.login2.AuthJsListener
import app.login2.AuthScope
import com.selralin.seller.business.account.impl.business.twosv.verify.TwoSVActivity
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject
import authorize.AuthorizeErrorResponse

internal class LoginOnlyWithTikTokContinuation(
    private val activity: Activity
) : suspend (Map<String, Any?>) -> EmailTicketResult {
    override suspend fun invoke(extParams: Map<String, Any?>): EmailTicketResult {
        // The coroutine stays suspended until the listener resumes it; a Continuation may be
        // resumed only once, so a second onSuccess or onAuthFailed would throw
        // IllegalStateException.
        val thirdPartyLoginResult = suspendCoroutine<ThirdPartyLoginResult> {
            val startTime: AtomicReference<Long?> =
                AtomicReference<Long?>(SystemClock.elapsedRealtime())

            val loginPlatform = LoginEventReporter.getLoginPlatform(activity)

            val listener = LogInTikTokCallback(it, startTime, loginPlatform)

            ServiceRegistry.first(
                AuthApi::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IThirdPartyAuthManager"
            ).authorizeSilently(
                activity,
                setOf(
                    AuthScope.Username,
                    AuthScope.Basic,
                    AuthScope.Phone,
                    AuthScope.Email,
                    AuthScope.Stats,
                    AuthScope.Profile
                ),
                listener
            )
        }
        // Only the EmailTicketResult is returned; the authorize response carried alongside it is
        // not passed on.
        return thirdPartyLoginResult.userApiResponse
    }

    private class LogInTikTokCallback(
        private val continuation: Continuation<ThirdPartyLoginResult>,
        private val startTime: AtomicReference<Long?>,
        private val platform: String

    ) : AuthJsListener {

        /**
         * The last authorize response seen by onResponse; it stays null if none came, and it is
         * attached to whichever result resumes the coroutine.
         */
        private var response: AuthorizeErrorResponse? = null

        override fun onResponse(response: AuthorizeErrorResponse) {
            this.response = response
            // A missing or non-numeric code such as "abc" is reported as -1, while "10" is
            // reported as 10. Elapsed time counts from the last reset, e.g. 1800 − 1000 = 800 ms.
            LoginEventReporter.reportThirdPlatformAuthResult(
                response.code?.toIntOrNull() ?: -1,
                response.state,
                "log_in_tiktok",
                SystemClock.elapsedRealtime() - startTime.get()!!,
                response.openId,
                platform,
                "tiktok",
                LoginEventReporter.getInstalledTikTokVersion()
            )
            // Restarting the clock makes the next report, e.g. an error at 2300 ms, show 500 ms
            // rather than 1300.
            startTime.set(SystemClock.elapsedRealtime())
        }

        override fun onCancel() {
            // A cancel is reported with code 0 and an empty state and open id; it does not resume
            // the coroutine.
            LoginEventReporter.reportThirdPlatformAuthResult(
                0,
                "",
                "log_in_tiktok",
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
            // TwoSVActivity receives the user-info JSON, the "log_in_tiktok" tag, the key-renaming
            // wrapper around onSuccess, and onFail as given.
            val fn = LogInTicketRenamer(onSuccess)
            TwoSVActivity.show(respData, "log_in_tiktok", fn, onFail)
        }

        override fun onError(resp: EmailTicketResult) {
            // Only reported when no authorize response arrived before the error
            if (response == null) {
                // Reported as a login, unlike the sign-up flow.
                LoginEventReporter.reportLoginResultDetailed(
                    resp.errorCode,
                    resp.message,
                    "log_in_tiktok",
                    SystemClock.elapsedRealtime() - startTime.get()!!,
                    null,
                    platform,
                    "tiktok",
                    resp.syncPassportShopRegion(),
                    false,
                    resp.profile
                )
            }
            // The clock is reset even when nothing was reported, so a later event measures from
            // this error.
            startTime.set(SystemClock.elapsedRealtime())
        }

        override fun onAuthFailed(resp: EmailTicketResult) {
            continuation.resume(ThirdPartyLoginResult(resp, response))
        }

        // Renames the "ticket" key to "verify_ticket" before passing the map on
        private class LogInTicketRenamer(
            private val onSuccess: (Map<String, String>) -> Unit
        ) : (Map<String, String>) -> Unit {
            override fun invoke(extra: Map<String, String>) {
                // e.g. {ticket=t1, x=y} becomes {verify_ticket=t1, x=y}; if the map already holds
                // verify_ticket, whichever entry comes later in iteration order keeps its value.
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
