/*
 * Exchanges an authorization code for an EmailTicketResult through the AuthApi found in
 * ServiceRegistry, passing the caller's map along as string extras.
 */
package account.login

import app.registry.ServiceRegistry
import app.login2.AuthApi
import app.account.model.EmailTicketResult

internal class AuthTokoToPassportContinuation(
    private val code: String,
    private val redirectUri: String,
    private val platform: String
) : suspend (Map<String, Any?>) -> EmailTicketResult {
    override suspend fun invoke(params: Map<String, Any?>): EmailTicketResult {

        val authManger = ServiceRegistry.first(
            AuthApi::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IThirdPartyAuthManager"
        )

        // Each extra value is stringified, so a null value arrives as "null"; the !! throws
        // NullPointerException if the exchange returns null.
        return authManger.exchangeAuthCode(
            authCode = code,
            codeVerifier = redirectUri,
            platformId = platform,
            extendInfo = params.mapValues {
                it.value.toString()
            }
        )!!
    }
}
