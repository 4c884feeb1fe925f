/*
 * Bundles a login outcome from one EmailTicketResult: its success flag, the mapped account, and an
 * error built from the same response.
 */
package account.login

import account.model.TokoAuthAccount as AuthAccount
import app.account.model.EmailTicketResult

class LoginResult(
    val success: Boolean,
    val account: AuthAccount?,
    val error: PinApiException?,
) {
    companion object FACTORY {
        // 由 EmailTicketResult 构建 LoginResult
        fun fromResponse(resp: EmailTicketResult): LoginResult {
            // The account is always built here, even when success is false.
            return LoginResult(
                success = resp.success,
                account = resp.toAccount(),
                error = PinApiException.fromApiResponse(resp)
            )
        }
    }
}
