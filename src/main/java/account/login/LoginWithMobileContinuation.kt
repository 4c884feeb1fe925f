/*
 * Runs a mobile password login, times the request, reports its outcome and then stores the phone
 * and password through the local test dependency. The response is returned unchanged.
 */
package account.login

import android.os.SystemClock
import app.account.model.ApiResponse2 as ApiResponse
import app.registry.ServiceRegistry
import app.auth.telemetry.LoginEventReporter
import account.login2.syncPassportShopRegion as cachedShopRegion
import com.selralin.seller.business.account.service.depend.IAccountLocalTestDepend
import logindata.LoginResult

internal class LoginWithMobileContinuation(
    private val phone: String,
    private val password: String,
    private val countryCode: String?,
    private val extras: Map<String, String>
) : suspend (Map<String, Any>) -> ApiResponse<LoginResult> {
    override suspend fun invoke(params: Map<String, Any>): ApiResponse<LoginResult> {
        val startTime = SystemClock.elapsedRealtime()
        // Params override extras on a shared key, and every value is turned into a string, so a
        // param of 5 is sent as "5".
        val allParams = (extras.withDeviceRedirectInfo() + params).mapValues { it.value.toString() }
        
        val response = AccountApi.loginWithMobilePassword(phone, password, countryCode, allParams)
        
        // The reported duration covers only the request, because the clock is read again right
        // after it returns.
        LoginEventReporter.reportLoginResult(
            response.errorCode,
            response.message,
            "submit_login_password",
            false,
            null,
            SystemClock.elapsedRealtime() - startTime,
            null,
            response.cachedShopRegion()
        )
        
        val localTestDepend = ServiceRegistry.first(
            IAccountLocalTestDepend::class.java,
            "com/selralin/seller/business/account/service/depend/IAccountLocalTestDepend"
        )
        // This runs for every response, failed ones included, because the error code is not
        // checked first.
        localTestDepend.saveLoginAccount(phone, password, null, null)
        
        return response
    }
}
