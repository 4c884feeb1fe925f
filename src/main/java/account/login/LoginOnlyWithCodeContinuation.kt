/*
 * Runs a mobile-captcha login as a suspend function. It merges the stored extras with the
 * call-time extras and sends the request through AccountApi. It then reports the outcome and its
 * duration to LoginEventReporter, records the country code and number with
 * IAccountLocalTestDepend, and returns the response unchanged.
 */
package account.login

import android.os.SystemClock
import account.login2.syncPassportShopRegion
import app.auth.telemetry.LoginEventReporter
import app.registry.ServiceRegistry
import app.account.model.ApiResponse2
import logindata.MobileCaptchaResult
import com.selralin.seller.business.account.service.depend.IAccountLocalTestDepend

internal class LoginOnlyWithCodeContinuation(
    private val countryCode: String,
    private val mobile: String,
    private val params: Map<String, Any?>,
    private val sendFlag: Boolean
) : suspend (Map<String, Any?>) -> ApiResponse2<MobileCaptchaResult> {
    override suspend fun invoke(extParams: Map<String, Any?>): ApiResponse2<MobileCaptchaResult> {
        val startTime = SystemClock.elapsedRealtime()
        // Map.plus lets extParams win on a shared key; values are stringified below, so a null
        // becomes "null".
        val extInfo = params.withDeviceRedirectInfo().plus(extParams)
        val result = AccountApi.loginWithMobileCaptcha(
            countryCode,
            mobile,
            null,
            extInfo.mapValues { it.value.toString() }
        )
        // The duration covers only the request: started at 5000 ms and done at 5320 ms reports
        // 320. sendFlag goes out as isAutoFill.
        LoginEventReporter.reportLoginResult(
            result.errorCode,
            result.message,
            "login_send_code",
            false,
            null,
            SystemClock.elapsedRealtime() - startTime,
            null,
            result.syncPassportShopRegion(),
            isAutoFill = sendFlag
        )
        // Runs whatever errorCode the result carries.
        ServiceRegistry.first(
            IAccountLocalTestDepend::class.java,
            "com/selralin/seller/business/account/service/depend/IAccountLocalTestDepend"
        ).saveLoginAccount(
            countryCode, mobile,
            null,
            null
        )

        return result
    }
}
