/*
 * Sends login-related analytics events through one shared PageEventTracker and, on successful
 * logins, forwards them to an optional monitor service looked up in ServiceRegistry. Every report
 * method builds its event with newEvent, fills parameters inside withParams and finishes with
 * report. The OTP methods look up the SIM country through the app context's TelephonyManager on
 * every call. The helpers work out the login platform and the version of whichever of two packages
 * is installed.
 */
package app.auth.telemetry

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import account.login2.PlayServicesChecker
import analytics.events.PageEventTracker
import analytics.events.toInt
import app.registry.ServiceRegistry
import app.login2.AccountApi
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import auth2.AuthStatus
import codepoint.CodePointInfo
import onelink.monitor.UgMonitor as IUGMonitor
import privacy.PrivacyApiHooks
import user.UserInfo

/**
 * 登录相关事件上报工具类
 */
object LoginEventReporter {
    /**
     * Single tracker instance shared by every report method of this object.
     */
    val eventTracker = PageEventTracker()

    /**
     * Returns "app" when the registry's auth session reports the activity as in-app, otherwise
     * "h5".
     */
    fun getLoginPlatform(activity: Activity): String {
        val authSession = ServiceRegistry.first(
            AccountApi::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAccountApi"
        )
            .getAuthSession()
        return if (authSession.isInApp(activity)) "app" else "h5"
    }

    fun getInstalledTikTokVersion(): String {
        // The first package wins when both are installed. A missing package yields null and is
        // filtered out, and the trailing empty string keeps first() from throwing when neither is
        // present; for example, if the first is missing and the second is at "2.0", the result is
        // "2.0".
        return listOf(
            getAppVersionName("com.zhiliaoapp.musically"),
            getAppVersionName("com.ss.android.ugc.trill"),
            ""
        )
            .filterNotNull()
            .first()
    }

    fun getAppVersionName(packageName: String): String? {
        // Any Throwable from the lookup, such as the package not being installed, becomes null so
        // the caller falls through to the next candidate; flag 0 asks for no extra package
        // details.
        return try {
            PrivacyApiHooks.getPackageInfo(
                ServiceRegistry.first(
                    AppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                )
                    .getContext()
                    .packageManager,
                packageName,
                0,
                CodePointInfo(
                    "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoE2Pr88sjyjUIKuxIoPTae4WOaNnA==",
                    null
                )
            ).versionName
        } catch (e: Throwable) {
            null
        }
    }

    fun reportAuthStatusChanged(authStatus: AuthStatus) {
        eventTracker.newEvent("rd_auth_status_changed")
            .withParams {
                // hasLogin goes through the toInt extension; logout_scene is null when the status
                // carries no account event.
                put("is_login", authStatus.hasLogin.toInt())
                put("logout_scene", authStatus.accountEvent?.logoutScene)
            }
            .report()
    }

    fun reportOtpReceived(code: Int, message: String) {
        // The SIM country is read fresh on each call rather than cached, so it reflects the SIM
        // present at report time.
        val telephonyManager = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
            .getContext()
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simCountryCode = PrivacyApiHooks.getSimCountryIso(
            telephonyManager,
            CodePointInfo(
                "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoE2Pr88sjyjUIKuxIoPTae4WOaNnA==",
                null
            )
        )

        eventTracker.newEvent("rd_otp_received")
            .withParams {
                put("sim_country_code", simCountryCode)
                put("google_status", PlayServicesChecker.getPlayServicesStatus())
                put("code", code)
                put("message", message)
            }
            .report()
    }

    /**
     * Same data as reportOtpReceived plus the caller's country code, which may be null and is
     * passed through as is.
     */
    fun reportOtpListen(code: Int, message: String, countryCode: String?) {
        val telephonyManager = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
            .getContext()
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simCountryCode = PrivacyApiHooks.getSimCountryIso(
            telephonyManager,
            CodePointInfo(
                "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoE2Pr88sjyjUIKuxIoPTae4WOaNnA==",
                null
            )
        )

        eventTracker.newEvent("rd_otp_listen")
            .withParams {
                put("country_code", countryCode)
                put("sim_country_code", simCountryCode)
                put("google_status", PlayServicesChecker.getPlayServicesStatus())
                put("code", code)
                put("message", message)
            }
            .report()
    }

    /**
     * Only device environment data is sent here, with no code or message.
     */
    fun reportOtpAutofill() {
        val telephonyManager = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
            .getContext()
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simCountryCode = PrivacyApiHooks.getSimCountryIso(
            telephonyManager,
            CodePointInfo(
                "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoE2Pr88sjyjUIKuxIoPTae4WOaNnA==",
                null
            )
        )

        eventTracker.newEvent("rd_otp_autofill")
            .withParams {
                put("sim_country_code", simCountryCode)
                put("google_status", PlayServicesChecker.getPlayServicesStatus())
            }
            .report()
    }

    /**
     * Records whether the code was auto-filled, converted with toInt, together with the login
     * method.
     */
    fun reportCodeConfirm(loginMethod: String, isAutoFill: Boolean) {
        eventTracker.newEvent("rd_code_confirm")
            .withParams {
                put("is_auto_fill", isAutoFill.toInt())
                put("login_method", loginMethod)
            }
            .report()
    }

    /**
     * isAutoFill defaults to null, so callers that don't know it leave the is_auto_fill key out
     * entirely.
     */
    fun reportLoginResult(
        code: Int?,
        message: String?,
        loginMethod: String?,
        isRegister: Boolean,
        userInfo: UserInfo?,
        duration: Long,
        logId: String?,
        passportShopRegion: String?,
        isAutoFill: Boolean? = null
    ) {
        eventTracker.newEvent("rd_login_result")
            .withParams {
                duration(duration)
                // A null code, message or log ID is reported as 0 or an empty string, so a null
                // code shows as 0 in the event even though the success branch below does not treat
                // it as success.
                code(code ?: 0)
                message(message ?: "")
                logId(logId ?: "")
                put("login_method", loginMethod ?: "")
                put("passport_shop_region", passportShopRegion)
                isAutoFill?.let {
                    put("is_auto_fill", it.toInt())
                }
            }
            .report()

        // onelink
        if (code != null && code == 0) {
            // Success means the code is exactly 0, and null is excluded. A registration is tracked
            // only when isRegister is set and userInfo reports a new user; anything else,
            // including a register flow for an existing user, is tracked as a login. If no monitor
            // is registered, firstOrNull yields null and nothing is sent.
            val eventParams = mapOf(
                "login_method" to (loginMethod ?: ""),
                "logId" to (logId ?: "")
            )
            if (isRegister && userInfo?.isNewUser == true) {
                ServiceRegistry.firstOrNull(
                    IUGMonitor::class.java,
                    "com/selralin/seller/business/onelink/IUGMonitor"
                )?.trackRegister(eventParams)
            } else {
                ServiceRegistry.firstOrNull(
                    IUGMonitor::class.java,
                    "com/selralin/seller/business/onelink/IUGMonitor"
                )?.trackLogin(eventParams)
            }
        }
    }

    /**
     * Reports a third-party platform authorization outcome; unlike the login result methods, it
     * sends nothing to the monitor.
     */
    fun reportThirdPlatformAuthResult(
        code: Int?,
        message: String?,
        loginMethod: String?,
        duration: Long,
        logId: String?,
        authMethod: String,
        platform: String,
        platformVersion: String
    ) {
        eventTracker.newEvent("rd_third_platform_auth_result")
            .withParams {
                duration(duration)
                code(code ?: 0)
                message(message ?: "")
                logId(logId ?: "")
                put("auth_method", authMethod)
                put("platform", platform)
                put("platform_version", platformVersion)
                put("login_method", loginMethod ?: "")
            }
            .report()
    }

    /**
     * Emits the same rd_login_result event name as reportLoginResult, but with auth_method and
     * platform instead of is_auto_fill, and adds auth_method to the monitor parameters on success.
     */
    fun reportLoginResultDetailed(
        code: Int?,
        message: String?,
        loginMethod: String?,
        duration: Long,
        logId: String?,
        authMethod: String,
        platform: String,
        passportShopRegion: String?,
        isRegister: Boolean,
        userInfo: UserInfo?
    ) {
        eventTracker.newEvent("rd_login_result")
            .withParams {
                duration(duration)
                code(code ?: 0)
                message(message ?: "")
                logId(logId ?: "")
                put("auth_method", authMethod)
                put("platform", platform)
                put("passport_shop_region", passportShopRegion)
                put("login_method", loginMethod ?: "")
            }
            .report()

        // onelink
        if (code != null && code == 0) {
            val eventParams = mapOf(
                "login_method" to (loginMethod ?: ""),
                "auth_method" to authMethod,
                "logId" to (logId ?: "")
            )
            // Same register-versus-login choice as in reportLoginResult: only a register flow with
            // a user flagged as new counts as a registration.
            if (isRegister && userInfo?.isNewUser == true) {
                ServiceRegistry.firstOrNull(
                    IUGMonitor::class.java,
                    "com/selralin/seller/business/onelink/IUGMonitor"
                )?.trackRegister(eventParams)
            } else {
                ServiceRegistry.firstOrNull(
                    IUGMonitor::class.java,
                    "com/selralin/seller/business/onelink/IUGMonitor"
                )?.trackLogin(eventParams)
            }
        }
    }
}
