package account.login

import account.model.TokoAuthAccount as AuthAccount
import app.account.model.EmailTicketResult
import auth2.optValue

/**
 * EmailTicketResult -> AuthAccount
 */
fun EmailTicketResult.toAccount(): AuthAccount {
    // Kotlin's toString on a null value yields the text "null". A missing field therefore becomes
    // an empty string here, not the string "null".
    return AuthAccount(
        email = optValue("email")?.toString().orEmpty(),
        emailTicket = optValue("email_ticket")?.toString().orEmpty(),
        mobile = optValue("mobile")?.toString().orEmpty(),
        mobileTicket = optValue("mobile_ticket")?.toString().orEmpty(),
        userId = optValue("user_id")?.toString().orEmpty(),
        verifyTicket = optValue("verify_ticket")?.toString().orEmpty()
    )
}
