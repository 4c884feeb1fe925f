/*
 * Sends an email and code through the mobile code login call with no captcha, reports the outcome
 * as a code sign-up event, and saves the email and code through the local test dependency.
 * Register and login share this path, and isRegister only changes the reported flag.
 */
package account.login

import android.os.SystemClock
import app.account.model.ApiResponse2 as ApiResponse
import app.registry.ServiceRegistry
import app.auth.telemetry.LoginEventReporter
import account.login2.syncPassportShopRegion as cachedShopRegion
import com.selralin.seller.business.account.service.depend.IAccountLocalTestDepend
import logindata.MobileLoginResult

internal class RegisterOrLoginWithCodeContinuation(
    private val email: String,
    private val code: String,
    private val extras: Map<String, Any>,
    private val isRegister: Boolean
) : suspend (Map<String, Any>) -> ApiResponse<MobileLoginResult> {
    override suspend fun invoke(params: Map<String, Any>): ApiResponse<MobileLoginResult> {
        val startTime = SystemClock.elapsedRealtime()
        // Extras and params are merged with params winning on a shared key, and then every value
        // is stringified.
        val allParams = (extras.withDeviceRedirectInfo() + params).mapValues { it.value.toString() }
        
        val response = AccountApi.loginWithMobileCode(email, code, null, allParams)
        
        // isRegister is passed as isAutoFill, and the elapsed time spans only the request.
        LoginEventReporter.reportLoginResult(
            response.errorCode,
            response.message,
            "sign_up_send_code",
            true,
            null,
            SystemClock.elapsedRealtime() - startTime,
            null,
            response.cachedShopRegion(),
            isAutoFill = isRegister
        )
        
        val localTestDepend = ServiceRegistry.first(
            IAccountLocalTestDepend::class.java,
            "com/selralin/seller/business/account/service/depend/IAccountLocalTestDepend"
        )
        localTestDepend.saveLoginAccount(email, code, null, null)
        
        return response
    }
}
