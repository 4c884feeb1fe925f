/*
 * Pairs a third-party login's user API result with an optional authorization error.
 */
package account.model

import authorize.AuthorizeErrorResponse
import app.account.model.EmailTicketResult

data class ThirdPartyLoginResult(
    val userApiResponse: EmailTicketResult,
    val authorizeErrorResponse: AuthorizeErrorResponse?
)
