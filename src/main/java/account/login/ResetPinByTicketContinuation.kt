/*
 * Wraps a ticket-based PIN reset as a suspending function: each call fetches the PinApi service
 * from the registry and sends the stored ticket data plus the caller's parameters.
 */
package account.login

import app.login2.PinApi
import app.registry.ServiceRegistry
import dn0.LoginResponse

internal class ResetPinByTicketContinuation(
    private val ticket: String,
    private val verifyTicket: String,
    private val flow: String,
    private val extraParams: Map<String, Any>,
) : suspend (Map<String, Any>) -> LoginResponse {
    override suspend fun invoke(mParams: Map<String, Any>): LoginResponse {
        val api = ServiceRegistry.get(
            PinApi::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IPinManager"
        )
        // Keys in mParams override equal keys in extraParams, because the right-hand map of +
        // wins.
        return api.resetPinByTicket(ticket, verifyTicket, flow, extraParams + mParams) as LoginResponse
    }
}
