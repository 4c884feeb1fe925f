/*
 * Wraps PIN verification as a suspending function that fetches PinApi from the registry on each
 * call and merges the caller's parameters into the stored ones.
 */
package account.login

import app.login2.PinApi
import app.registry.ServiceRegistry
import dn0.LoginResponse

internal class VerifyPinContinuation(
    private val pinCode: String,
    private val flow: String,
    private val extraParams: Map<String, Any>,
) : suspend (Map<String, Any>) -> LoginResponse {
    override suspend fun invoke(mParams: Map<String, Any>): LoginResponse {
        val api = ServiceRegistry.get(
            PinApi::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IPinManager"
        )
        // On duplicate keys, the value from mParams replaces the one from extraParams.
        return api.verifyPin(pinCode, flow, extraParams + mParams) as LoginResponse
    }
}
