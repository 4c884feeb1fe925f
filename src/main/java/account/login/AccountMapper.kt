package account.login

import account.model.TokoAuthAccount as AuthAccount
import app.account.model.EmailTicketResult
import auth2.optValue

/**
 * EmailTicketResult -> AuthAccount
 */
fun EmailTicketResult.toAccount(): AuthAccount {
    // Kotlin's toString on a null value yields the text "null". A missing field therefore becomes
    // the string "null", not null or an empty string.
    return AuthAccount(
        email = optValue("email").toString(),
        emailTicket = optValue("email_ticket").toString(),
        mobile = optValue("mobile").toString(),
        mobileTicket = optValue("mobile_ticket").toString(),
        userId = optValue("user_id").toString(),
        verifyTicket = optValue("verify_ticket").toString()
    )
}
