/*
 * Runs an email-and-password login as a suspend function. It merges the extras, sends the request
 * through AccountApi, reports the result with its duration under "submit_login_email", saves the
 * credentials with IAccountLocalTestDepend and returns the response unchanged.
 */
package account.login

import android.os.SystemClock
import account.login2.syncPassportShopRegion
import app.auth.telemetry.LoginEventReporter
import app.registry.ServiceRegistry
import app.account.model.ApiResponse2
import logindata.LoginResult
import com.selralin.seller.business.account.service.depend.IAccountLocalTestDepend

internal class LoginWithEmailContinuation(
    private val email: String,
    private val password: String,
    private val captchaToken: String?,
    private val params: Map<String, String>
) : suspend (Map<String, Any?>) -> ApiResponse2<LoginResult> {
    override suspend fun invoke(extParams: Map<String, Any?>): ApiResponse2<LoginResult> {
        val startTime = SystemClock.elapsedRealtime()
        // Right-hand extParams override params on equal keys, and every value is stringified, so
        // null is sent as "null"; captchaToken may be null.
        val extInfo = params.withDeviceRedirectInfo().plus(extParams)
        val result = AccountApi.loginWithEmailPassword(
            email,
            password,
            captchaToken,
            extInfo.mapValues { it.value.toString() }
        )
        LoginEventReporter.reportLoginResult(
            result.errorCode,
            result.message,
            "submit_login_email",
            false,
            null,
            SystemClock.elapsedRealtime() - startTime,
            null,
            result.syncPassportShopRegion()
        )
        // Called after reporting whatever the result's errorCode, with the email and password and
        // null phone fields.
        ServiceRegistry.first(
            IAccountLocalTestDepend::class.java,
            "com/selralin/seller/business/account/service/depend/IAccountLocalTestDepend"
        ).saveLoginAccount(
            null, null,
            email,
            password
        )

        return result
    }
}
