/*
 * Builds a suspendable step that logs in with a mobile ticket through the auth manager fetched
 * from the service registry on each call. When extras is null, the device redirect step is skipped
 * and only the stringified params are sent.
 */
package account.login

import app.registry.ServiceRegistry
import dn0.LoginResponse
import app.login2.LoginApi as IAuthManager

internal class LoginWithMobileAndBindTokoContinuation(
    private val phone: String?,
    private val password: String?,
    private val countryCode: String,
    private val code: String,
    private val token: String,
    private val extras: Map<String, String>?
) : suspend (Map<String, Any>) -> LoginResponse {
    override suspend fun invoke(params: Map<String, Any>): LoginResponse {
        val authManager = ServiceRegistry.first(
            IAuthManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthManager"
        )
        val mergedExtras = extras?.withDeviceRedirectInfo() ?: emptyMap()
        val stringifiedParams = params.mapValues { it.value.toString() }
        
        // On a shared key, the param value replaces the extra.
        return authManager.loginWithMobileTicket(
            phone,
            password,
            countryCode,
            code,
            token,
            mergedExtras + stringifiedParams
        )
    }
}
