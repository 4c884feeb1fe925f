/*
 * Holds an email, a mobile number, their tickets, a verify ticket and a user id.
 */
package account.model

data class TokoAuthAccount(
    val email: String,
    val emailTicket: String,
    val mobile: String,
    val mobileTicket: String,
    val userId: String,
    val verifyTicket: String
)
