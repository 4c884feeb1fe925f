/*
 * Builds a suspendable step that sends an email registration through the auth manager fetched from
 * the service registry on each call. The fixed email, password, code, ticket and token go out with
 * the extras merged with the call's params, and every param value is turned into a string.
 */
package account.login

import app.registry.ServiceRegistry
import dn0.LoginResponse
import app.login2.LoginApi as IAuthManager

internal class LoginWithEmailAndBindTokoContinuation(
    private val email: String?,
    private val password: String?,
    private val code: String,
    private val ticket: String,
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
        
        // On a key present in both maps, the param value replaces the extra.
        return authManager.registerWithEmail(
            email,
            password,
            code,
            ticket,
            token,
            mergedExtras + stringifiedParams
        )
    }
}
