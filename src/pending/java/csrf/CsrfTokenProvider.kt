/*
 * Reads the passport CSRF token for a URL from cookies, choosing the source by the
 * "enable_account_sdk" flag under "csrf_monitor_switch" in the token config. When the flag is
 * true, the raw cookie header is fetched by reflection and parsed by hand, and any failure is
 * reported and turns into "". Otherwise, CookieManager.getCookieValue is tried first for
 * "passport_csrf_token" and then for "passport_csrf_token_default". reportFailure sends the
 * failure details to the account SDK monitor and notifies the SDK.
 */
package csrf

import android.net.Uri
import android.text.TextUtils
import stacktrace.StackTraceFormatter
import com.ss.android.token.TokenConfig
import account.AccountSdk
import reflection.ReflectionInvoker
import org.json.JSONObject

object CsrfTokenProvider {

    /**
     * Returns "" on any failure, after reporting it, so callers always receive a string.
     */
    private fun parseCookieToken(url: String, from: String): String {
        var token = ""
        try {
            val cookie = ReflectionInvoker.invokeMethod(null, "CookieManager", "getCookie", url)
                ?: throw TokenException("cookie is null")
            if (cookie is String) {
                if (cookie.isEmpty()) {
                    throw TokenException("cookie is a empty string")
                } else {
                    val cookies = cookie.split(";")
                    if (cookies.isEmpty()) {
                        throw TokenException("cookie array is empty")
                    } else {
                        for (cookieText in cookies) {
                            // For example, " passport_csrf_token=abc" splits into
                            // ["passport_csrf_token", "abc"], and after trimming the token is
                            // "abc". A value containing "=" keeps only its text up to that
                            // character.
                            val cookieX = cookieText.split("=")
                            if (cookieX.size >= 2 && (cookieX[0].trim().equals("passport_csrf_token", true)
                                        || cookieX[0].trim()
                                    .equals("passport_csrf_token_default", true))
                            ) {
                                token = cookieX[1].trim()
                                break
                            }
                        }
                        if (token.isEmpty()) {
                            throw TokenException("cookie is not empty, but csrf not found")
                        }
                    }
                }
            } else {
                throw TokenException("cookie is not string")
            }
        } catch (t: Throwable) {
            // Every Throwable is caught here, including the TokenException thrown above, so
            // nothing propagates to the caller.
            reportFailure(url, from, t)
        }
        return token
    }

    private fun getCsrfTokenFromCookies(url: String): String {
        var token = CookieManager.getCookieValue(url, "passport_csrf_token")
        if (TextUtils.isEmpty(token)) {
            // The default-named cookie is used only when the primary one is null or empty.
            token = CookieManager.getCookieValue(url, "passport_csrf_token_default")
        }
        // Normalizes a null lookup result to "" so the return type stays non-null.
        if (token == null) token = ""
        return token
    }

    fun getCsrfToken(url: String, from: String): String {
        val accountSdkConfig = TokenConfig.getConfig()
        val csrfMonSwitch = accountSdkConfig?.optJSONObject("csrf_monitor_switch")
        val enableAccountSdk = csrfMonSwitch?.optBoolean("enable_account_sdk")
        // A missing config, a missing switch object or a false flag all select the CookieManager
        // path.
        return if (enableAccountSdk == true) {
            parseCookieToken(url, from)
        } else {
            getCsrfTokenFromCookies(url)
        }
    }

    fun reportFailure(url: String, from: String, exception: Throwable) {
        try {
            val uri = Uri.parse(url)
            // The map collects the host, path, caller tag, message and the stack traces of the
            // exception and its cause, each defaulting to "" when absent.
            val map = HashMap<String, String?>()
            map["host"] = uri.host ?: ""
            map["path"] = uri.path ?: ""
            map["from"] = from
            map["message"] = exception.message ?: ""
            map["stack"] = StackTraceFormatter.getStackTraceString(exception)
            map["cause"] = exception.cause?.let {
                StackTraceFormatter.getStackTraceString(it)
            } ?: ""
            AccountSdk.getInstance().monitor?.onEvent(
                "passport_get_csrf_failed",
                JSONObject(map)
            )
            // The failure callback is called even when the monitor is null and no event is sent.
            AccountSdk.getInstance().onCsrfTokenFailed()
        } catch (e: Throwable) {
            // reporting errors are ignored
        }
    }
}
